/*
 * Stand-in for the player SDK's JavaScript core, a renderer that is not rebuilt: it decodes
 * nothing and shows nothing (the player view is black), but it plays a stream's timeline. Given a
 * config, it takes the playlist's first item; on play, the position moves on a second every second
 * of the main looper's clock (a live stream has no end), and it posts the player's events to both
 * sets of the player's dispatchers: playlistItem, play, firstFrame, time, pause and idle. It logs
 * (tag PlayerApi) the URL it plays and each event it posts.
 */
package com.longtailvideo.jwplayer.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.core.event.SeekEvent;

import events.FirstFrameEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import playback.event.PlayerEvent;
import playback.event.PlaylistItemEvent;
import playback.event.TimeEvent;
import player.PlaybackState2;
import player.Player2;
import player.media.Cue;

public class PlayerApi implements Player2.InitializedListener {
    static final String TAG = "PlayerApi";
    static final long TICK_MS = 1000L;

    public final PlayerConfig c;
    /** The stream's timeline. */
    public final Media i = new Media();
    /** Cleared before play. */
    public boolean k;
    /** Cleared when a playlist item starts (next up). */
    public boolean g;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AbstractEventDispatcher[] playlistDispatchers;
    private final AbstractEventDispatcher[] playbackDispatchers;
    private final AbstractEventDispatcher[] seekDispatchers;
    private final Runnable tick = this::tick;
    private Player2 player;
    private long positionMs;
    private boolean playing;

    public PlayerApi(PlayerConfig model, AbstractEventDispatcher[] playlistDispatchers,
                     AbstractEventDispatcher[] playbackDispatchers,
                     AbstractEventDispatcher[] seekDispatchers) {
        this.c = model;
        this.playlistDispatchers = playlistDispatchers;
        this.playbackDispatchers = playbackDispatchers;
        this.seekDispatchers = seekDispatchers;
    }

    @Override
    public void onPlayerInitialized(Player2 player) {
        this.player = player;
    }

    /** Loads the config's first playlist item. */
    public void a(player.config.PlayerConfig config) {
        i.c();
        c.v = config.playlist.isEmpty() ? null : config.playlist.get(0);
        if (c.v != null) {
            Log.i(TAG, "load " + c.v.file);
            post(playlistDispatchers, PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemEvent(player, 0, c.v));
        }
    }

    /** Loads the config's playlist item at the index and plays it. */
    public void a(int index) {
        a(c.config.playlist.get(index), index, 0);
    }

    /** Loads the item (a playlist's or a related feed's) at the index and plays it. */
    public void a(Cue item, int index, int countdown) {
        i.c();
        c.v = item;
        Log.i(TAG, "load " + item.file);
        post(playlistDispatchers, PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemEvent(player, index, item));
        c();
    }

    /** Plays the item loaded. */
    public void c() {
        if (c.v == null || playing) {
            return;
        }
        playing = true;
        Log.i(TAG, "play " + c.v.file);
        c.b = PlaybackState2.PLAYING;
        post(playbackDispatchers, PlaybackEvent.PLAY, new PlayEvent(player));
        if (positionMs == 0) {
            post(playbackDispatchers, PlaybackEvent.FIRST_FRAME, new FirstFrameEvent(player));
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Whether the media plays on a cast device; this stand-in casts nothing. */
    public boolean l() {
        return false;
    }

    /** Switches to the quality level at the index; a stream without levels has none to switch. */
    public void b(int level) {
        Log.i(TAG, "quality " + level);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        c.b = PlaybackState2.PAUSED;
        post(playbackDispatchers, PlaybackEvent.PAUSE, new PauseEvent(player));
    }

    public void reset() {
        i.c();
        c.b = PlaybackState2.IDLE;
        post(playbackDispatchers, PlaybackEvent.IDLE, new IdleEvent(player));
    }

    private void tick() {
        if (!playing) {
            return;
        }
        positionMs += TICK_MS;
        post(seekDispatchers, SeekEvent.TIME, new TimeEvent(player, positionMs / 1000.0, Double.POSITIVE_INFINITY));
        handler.postDelayed(tick, TICK_MS);
    }

    @SuppressWarnings("unchecked")
    private void post(AbstractEventDispatcher[] dispatchers, Enum<?> type, PlayerEvent event) {
        Log.i(TAG, "event " + ((EventType) type).getName());
        for (AbstractEventDispatcher dispatcher : dispatchers) {
            dispatcher.postEvent(type, event);
        }
    }

    /** The stream's timeline: a() gives it, c() stops it and goes back to its start. */
    public class Media {
        public Media a() {
            return this;
        }

        public void c() {
            playing = false;
            handler.removeCallbacks(tick);
            positionMs = 0;
        }
    }
}
