package app.playback;

import player.Player2;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.PlaylistItemEvent;

import playback.listener.AdBreakListener;
import playback.listener.AdEventListener;
import playback.listener.IdleListener;

public final class AdBreakState
        extends ControlsMenuBase
        implements Player2.InitializedListener,
        AdEventListener,
        AdBreakListener,
        IdleListener {
    public Player2 player;
    /** Playlist events */
    public final com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents;
    /** Ad events */
    public com.longtailvideo.jwplayer.core.a.a.a_2 adEvents;
    public final androidx.lifecycle.u_2<Boolean> playlistReady;
    /** Whether an ad break is in progress */
    public final androidx.lifecycle.u_2<Boolean> adBreakActive;
    /**
     * Only stored here and cleared on release.
     */
    public com.longtailvideo.jwplayer.core.a.a.f configEvents;

    /**
     * Unlike PlaybackViewModel, this subscribes in the constructor rather than on attach, so it
     * receives events as soon as it exists. release undoes the subscriptions.
     */
    public AdBreakState(com.longtailvideo.jwplayer.core.a.a.f events,
                        com.longtailvideo.jwplayer.core.a.a.f configEvents,
                        com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents,
                        com.longtailvideo.jwplayer.core.a.a.a_2 adEvents,
                        Player2 player) {
        super(events);
        this.configEvents = configEvents;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.player = player;
        this.playlistReady = new androidx.lifecycle.u_2<Boolean>();
        this.playlistReady.k(true);
        this.setVisible(false);
        this.adBreakActive = new androidx.lifecycle.u_2<Boolean>();
        this.adBreakActive.k(false);

        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        this.adEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_START, this);
        this.adEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_END, this);
    }

    /**
     * Call release at most once. A second call would reach adEvents after it has been nulled.
     */
    @Override
    public final void release() {
        super.release();

        configEvents = null;

        // The listeners are removed before adEvents is cleared, because the removal calls go
        // through it.
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);

        adEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_START, this);
        adEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_END, this);
        adEvents = null;

        player = null;
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        adBreakActive.k(false);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        adBreakActive.k(true);
    }

    @Override
    public final void onPlayerInitialized(Player2 player) {
        this.player = player;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new playlist item clears the flag, so a break without a matching end event does not
        // carry over.
        adBreakActive.k(false);
    }
}
