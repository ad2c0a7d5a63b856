/*
 * Stand-in for the player SDK's JavaScript core, a renderer that is not rebuilt: it decodes
 * nothing and shows nothing (the player view is black), but it plays a stream's timeline. Given a
 * config, it takes the playlist's first item; on play, the position moves on a second every second
 * of the main looper's clock (a live stream has no end), and it posts the player's events to both
 * sets of the player's dispatchers: playlistItem, play, firstFrame, time, pause and idle. It seeks
 * (a time event at the new position), rewinds ten seconds and plays another playlist item. It logs
 * (tag PlayerApi) the URL it plays and each event it posts.
 */
package com.longtailvideo.jwplayer.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.core.event.SeekEvent;
import com.longtailvideo.jwplayer.core.webbridge.CueBridge;

import events.FirstFrameEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import playback.event.PlayerEvent;
import playback.event.PlaylistItemEvent;
import playback.event.TimeEvent;
import player.PlaybackState2;
import player.media.Cue;
import player.Player2;

public class PlayerApi implements Player2.InitializedListener {
    static final String TAG = "PlayerApi";
    static final long TICK_MS = 1000L;

    public final PlayerConfig c;
    /** The stream's timeline. */
    public final Media i = new Media();
    /** The volume of its media, and its picture-in-picture controller. */
    public com.longtailvideo.jwplayer.audio.VolumeController d;
    public com.longtailvideo.jwplayer.pip.PipController n;
    /** Cleared before play. */
    public boolean k;
    public boolean fullscreen;
    /** Cleared when a playlist item starts (next up). */
    public boolean g;
    /** Runs scripts in the web core; this stand-in has none, so it logs them. */
    public final Scripts h = new Scripts();
    /** The bridge that hands the web core's cues to its listeners. */
    public final CueBridge l = new CueBridge(new Handler(Looper.getMainLooper()));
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
        c.config = config;
        load(0);
    }

    /** Loads the playlist item at the index and plays it. */
    public void playlistItem(int index) {
        load(index);
        play();
    }

    private void load(int index) {
        i.c();
        c.position = 0;
        List<Cue> playlist = c.config.playlist;
        c.v = index < playlist.size() ? playlist.get(index) : null;
        if (c.v != null) {
            Log.i(TAG, "load " + c.v.file);
            post(playlistDispatchers, PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemEvent(player, index, c.v));
        }
    }

    /** Loads the item (a playlist's or a related feed's) at the index and plays it. */
    public void a(Cue item, int index, int countdown) {
        i.c();
        c.v = item;
        Log.i(TAG, "load " + item.file);
        post(playlistDispatchers, PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemEvent(player, index, item));
        play();
    }

    /** Plays the item loaded. */
    public void play() {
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

    /** Moves the position to the given second (not below the start) and posts the time there. */
    public void seek(double position) {
        positionMs = (long) (Math.max(0, position) * 1000);
        c.position = positionMs / 1000.0;
        Log.i(TAG, "seek " + c.position);
        post(seekDispatchers, SeekEvent.TIME, new TimeEvent(player, c.position, c.duration));
    }

    /** Goes back ten seconds. */
    public void rewind() {
        seek(c.position - 10.0);
    }

    /** Keeps whether the player is to fill the screen; this stand-in's picture fills its view either way. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        Log.i(TAG, "fullscreen " + fullscreen);
    }

    /** Switches to the quality level at the index; a stream without levels has none to switch. */
    public void b(int level) {
        Log.i(TAG, "quality " + level);
    }

    /** Switches to the captions track at the index; a stream without tracks has none to switch. */
    public void d(int track) {
        Log.i(TAG, "captions " + track);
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
        c.position = positionMs / 1000.0;
        post(seekDispatchers, SeekEvent.TIME, new TimeEvent(player, c.position, c.duration));
        handler.postDelayed(tick, TICK_MS);
    }

    @SuppressWarnings("unchecked")
    private void post(AbstractEventDispatcher[] dispatchers, Enum<?> type, PlayerEvent event) {
        Log.i(TAG, "event " + ((EventType) type).getName());
        for (AbstractEventDispatcher dispatcher : dispatchers) {
            dispatcher.postEvent(type, event);
        }
    }

    /** The web core's script runner: this stand-in has no web core, so a script only goes to the log. */
    public static class Scripts {
        public void a(String script) {
            Log.i(TAG, "script " + script);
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
            c.position = 0;
        }
    }
}
