package app.playback;

import java.util.ArrayList;
import java.util.List;

import playback.config.PlayerConfig;
import playback.config.UiConfig;

import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;
import playback.event.SeekRangeEvent;
import playback.event.TimeEvent;
import playback.event.ViewableChangeEvent;

import playback.playlist.Cue;

import playback.listener.CastListener;
import playback.listener.CastStateListener2;
import playback.listener.IdleListener;
import playback.listener.PlaylistListener;
import playback.listener.ViewableListener;

import ui.controls.MenuItem;

/* Next up: see if the player will go to another item after this one */
public final class NextUpViewModel extends ControlsMenuBase implements IdleListener, CastListener, PlaylistListener, CastStateListener2, ViewableListener, MenuItem,
        com.longtailvideo.jwplayer.h.c_2.b_2 {
    public final androidx.lifecycle.u_2<String> nextUpTitle;
    public final androidx.lifecycle.u_2<String> nextUpDescription;
    public final androidx.lifecycle.u_2<Integer> nextUpRemaining;
    public com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents;
    public com.longtailvideo.jwplayer.core.a.a.s_2 timeEvents;
    public com.longtailvideo.jwplayer.core.a.a.u_2 viewEvents;
    public com.longtailvideo.jwplayer.core.v_2 player;
    public com.longtailvideo.jwplayer.h.c_2 nextUpManager;

    public List<Cue> playlist;
    public List<Cue> queue;
    public Cue currentNextUp;
    public int startItem;
    public int currentIndex;
    public double duration;
    public double position;
    public int remaining;
    public Boolean autoAdvance;
    public boolean viewable;
    public boolean suppressed;
    public boolean usingQueue;
    public boolean active;

    public NextUpViewModel(
            com.longtailvideo.jwplayer.core.a.a.f uiEvents,
            com.longtailvideo.jwplayer.core.a.a.o_2 playlistEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.s_2 timeEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.u_2 viewEventDispatcher,
            com.longtailvideo.jwplayer.core.v_2 player,
            com.longtailvideo.jwplayer.h.c_2 nextUpManager
    ) {
        super(uiEvents);

        usingQueue = false;
        viewable = false;
        queue = new ArrayList<>();
        duration = -1.0;
        position = -1.0;
        autoAdvance = null;

        playlistEvents = playlistEventDispatcher;
        timeEvents = timeEventDispatcher;
        viewEvents = viewEventDispatcher;
        this.player = player;
        this.nextUpManager = nextUpManager;
        nextUpTitle = new androidx.lifecycle.u_2<>();
        nextUpDescription = new androidx.lifecycle.u_2<>();
        nextUpRemaining = new androidx.lifecycle.u_2<>();
    }

    /**
     * While active the card stays hidden. On deactivation it is checked again at the last known
     * position.
     */
    @Override
    public final void setActive(boolean active) {
        this.active = active;
        if (active) {
            setVisible(Boolean.FALSE);
        } else {
            checkNextUp(position);
        }
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);
        nextUpManager.a(this);
        Integer offset = config.nextUpOffset;
        // With no configured offset -10 is used: for a duration of 120 the card shows from time
        // 110.
        startItem = offset != null ? offset : -10;
        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST, this);
        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        timeEvents.a(com.longtailvideo.jwplayer.core.a.b.p.SEEK, this);
        timeEvents.a(com.longtailvideo.jwplayer.core.a.b.p.TIME, this);
        viewEvents.a(com.longtailvideo.jwplayer.core.a.b.r_2.VIEWABLE, this);
        UiConfig uiConfig = config.uiConfig;
        if (uiConfig != null) {
            // autoAdvance stays null without a UI config, and checkNextUp treats null as enabled.
            autoAdvance = uiConfig.autoAdvance;
        }
    }

    @Override
    public final void detach() {
        super.detach();
        nextUpManager.b(this);
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST, this);
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        timeEvents.b(com.longtailvideo.jwplayer.core.a.b.p.SEEK, this);
        timeEvents.b(com.longtailvideo.jwplayer.core.a.b.p.TIME, this);
        viewEvents.b(com.longtailvideo.jwplayer.core.a.b.r_2.VIEWABLE, this);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        timeEvents = null;
        viewEvents = null;
        player = null;
        nextUpManager = null;
    }

    /**
     * One-element list holding the entry at currentIndex, taken from the queue or the playlist
     * depending on usingQueue.
     */
    public final List<Cue> currentItems() {
        return usingQueue ? queue.subList(currentIndex, currentIndex + 1) : playlist.subList(currentIndex, currentIndex + 1);
    }

    public final void checkNextUp(double time) {
        // Nothing to do without a next entry or while suppressed.
        if (!(currentNextUp == null || suppressed)) {
            double total = duration;
            boolean show = false;
            // duration is -1 until the first time event, so the card cannot show before then.
            if (total >= 0.0d) {
                boolean enabled = com.longtailvideo.jwplayer.i.q_2.a(autoAdvance, true);
                int offset = startItem;
                // A positive offset is an absolute time, otherwise it is relative to the end
                if (offset > 0 ? enabled && time >= ((double) offset) : enabled && time >= total + ((double) offset)) {
                    show = true;
                }
            }
            // Truncated toward zero: 120 - 110.4 gives 9.
            remaining = (int) (duration - time);
            // setVisible runs only on a change, so the queue notice goes out once each time the
            // card appears.
            if (!active && show != visible.d().booleanValue()) {
                setVisible(show);
                if (show && usingQueue) {
                    nextUpManager.a("time", "nextup", currentIndex, currentItems(), viewable, remaining);
                }
            }
        }
    }

    @Override
    public final void onPlaylist(PlaylistEvent2 event) {
        usingQueue = false;
        playlist = event.cues;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        suppressed = false;
        player.g = false;
        setVisible(Boolean.FALSE);
        // The index after the current item. When the current item is the last one it equals the
        // playlist size, and the playlist gives no next entry.
        currentIndex = event.position + 1;
        currentNextUp = currentIndex == playlist.size() ? null : playlist.get(currentIndex);
        // Falls back to the queue at the same index when the playlist has no next entry.
        if (currentNextUp == null && queue.size() > 0) {
            currentNextUp = currentIndex == queue.size() ? null : queue.get(currentIndex);
        }
        // nextUpTitle receives the cue's image and nextUpDescription its title; the same pairing
        // is used for item changes below.
        nextUpTitle.k(currentNextUp == null ? null : currentNextUp.image);
        nextUpDescription.k(currentNextUp == null ? null : currentNextUp.title);
    }

    @Override
    public final void onSeek(SeekRangeEvent event) {
        checkNextUp(event.end);
    }

    @Override
    public final void onTime(TimeEvent event) {
        // The event's height is stored as duration and its width as position.
        duration = event.height;
        position = event.width;
        checkNextUp(position);
        int remaining2 = (int) (duration - position);
        nextUpRemaining.k(remaining2);
        // Truncation makes this 0 whenever less than one unit is left, in either direction.
        if (remaining2 == 0) {
            setVisible(Boolean.FALSE);
        }
    }

    @Override
    public final void onViewable(ViewableChangeEvent event) {
        viewable = event.drm;
    }

    @Override
    public final void a(com.longtailvideo.jwplayer.h.a.b_2 feedUpdate) {
        // A feed replaces the queue and switches to it. An empty feed leaves currentIndex and
        // currentNextUp as they were.
        usingQueue = true;
        queue = feedUpdate.a;
        if (queue.size() > 0) {
            currentIndex = 0;
            currentNextUp = queue.get(0);
        }
    }

    @Override
    public final void a(com.longtailvideo.jwplayer.h.a.a_2 itemChange) {
        Cue cue = itemChange.a;
        nextUpTitle.k(cue == null ? null : cue.image);
        nextUpDescription.k(cue != null ? cue.title : null);
    }
}
