/*
 * Tracks whether an ad break is running and exposes it as the adBreakActive LiveData. The
 * constructor subscribes to ad break start, ad break end and playlist item events, which set the
 * flag to true, false and false. release unsubscribes from all three. The object starts hidden,
 * with playlistReady true and adBreakActive false. release needs the dispatchers to still be set,
 * so it removes the listeners before clearing them.
 */
package app.playback;

import player.Player2;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.PlaylistItemEvent;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.PlaylistItemListener;

public final class AdBreakState
        extends ControlsMenuBase
        implements Player2.InitializedListener,
        AdBreakStartListener,
        AdBreakEndListener,
        PlaylistItemListener {
    public Player2 player;
    /** Playlist events */
    public final com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents;
    /** Ad events */
    public com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents;
    public final androidx.lifecycle.MutableLiveData<Boolean> playlistReady;
    /** Whether an ad break is in progress */
    public final androidx.lifecycle.MutableLiveData<Boolean> adBreakActive;
    public com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher configEvents;

    public AdBreakState(com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher events,
                        com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher configEvents,
                        com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents,
                        com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents,
                        Player2 player) {
        super(events);
        this.configEvents = configEvents;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.player = player;
        // Both LiveData get a value before any listener is added, so a callback never finds them
        // empty.
        this.playlistReady = new androidx.lifecycle.MutableLiveData<Boolean>();
        this.playlistReady.setValue(true);
        this.setVisible(false);
        this.adBreakActive = new androidx.lifecycle.MutableLiveData<Boolean>();
        this.adBreakActive.setValue(false);

        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        this.adEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_START, this);
        this.adEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_END, this);
    }

    @Override
    public final void release() {
        super.release();

        configEvents = null;

        // Each listener is removed while its dispatcher reference is still set. adEvents is
        // cleared only afterwards, because clearing it first would make these calls fail with a
        // NullPointerException. playlistEvents is final and stays set.
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);

        adEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_START, this);
        adEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_END, this);
        adEvents = null;

        player = null;
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        adBreakActive.setValue(false);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        adBreakActive.setValue(true);
    }

    @Override
    public final void onPlayerInitialized(Player2 player) {
        this.player = player;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new playlist item clears the flag, so the item starts outside an ad break even if no
        // end event came first.
        adBreakActive.setValue(false);
    }
}
