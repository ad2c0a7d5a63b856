package app.playback;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import player.PlaybackState2;
import player.PlayerUiElement;

import playback.config.PlayerConfig;
import playback.quality.QualityLevel;

import ui.controls.ControlsHost;
import ui.controls.ControlsVisibilityController;
import ui.controls.MenuItem;

import playback.event.FullscreenChangeEvent;
import playback.event.PlaylistItemEvent;

import playback.listener.BufferListener;
import playback.listener.IdleListener;

import util.JsonHolder;

/*
 * ViewModel that tracks which settings submenus are open and shows or hides the menu accordingly
 */
public final class ControlsViewModel extends ControlsMenuBase implements BufferListener, IdleListener {

    public final Handler handler;
    public final List<MenuItem> listeners;
    public final ControlsVisibilityController visibilityNotifier;
    public boolean wasVisible = false;

    public com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents;
    public com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenEvents;
    public com.longtailvideo.jwplayer.core.v_2 player;
    public com.longtailvideo.jwplayer.core.l_2 stateProvider;
    public PlaybackState2 lastState;

    public final QualityMenu qualityMenu;
    public final CaptionsMenu captionsMenu;
    public final AudioTracksMenu audioTracksMenu;
    public final PlaybackRateMenu playbackRateMenu;

    public final androidx.lifecycle.u_2<HashMap<PlayerUiElement, Boolean>> flagMap;
    public final androidx.lifecycle.u_2<Boolean> visible3;
    public final androidx.lifecycle.u_2<Boolean> fullscreen;
    public final androidx.lifecycle.u_2<Boolean> loading;
    public final androidx.lifecycle.u_2<QualityLevel> currentItem;
    public final androidx.lifecycle.u_2<String> title;
    public final androidx.lifecycle.u_2<PlayerUiElement> state;

    public SwitchObserver beforePlayObserver;
    public ToggleObserver bufferObserver;
    public SwitchObserver playObserver;
    public ToggleObserver playlistItemObserver;
    public SwitchObserver fullscreenObserver;
    public SwitchObserver readyObserver;
    public ToggleObserver setupErrorObserver;
    public ToggleObserver viewableObserver;

    public ControlsViewModel(
            com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.o_2 playlistEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenDispatcher,
            QualityMenu qualityMenu, CaptionsMenu captionsMenu, AudioTracksMenu audioTracksMenu, PlaybackRateMenu playbackRateMenu,
            Handler handler,
            com.longtailvideo.jwplayer.core.v_2 player2,
            com.longtailvideo.jwplayer.core.m_2 playerStateProvider,
            ArrayList listeners,
            ControlsVisibilityController visibilityNotifier
    ) {
        super(controlsEventDispatcher);

        playlistEvents = playlistEventDispatcher;
        fullscreenEvents = fullscreenDispatcher;
        this.player = player2;
        stateProvider = playerStateProvider;
        this.listeners = listeners;
        this.visibilityNotifier = visibilityNotifier;
        this.handler = handler;

        this.qualityMenu = qualityMenu;
        this.captionsMenu = captionsMenu;
        this.audioTracksMenu = audioTracksMenu;
        this.playbackRateMenu = playbackRateMenu;

        flagMap = new androidx.lifecycle.u_2<>();
        visible3 = new androidx.lifecycle.u_2<>();
        fullscreen = new androidx.lifecycle.u_2<>();
        loading = new androidx.lifecycle.u_2<>();
        currentItem = new androidx.lifecycle.u_2<>();
        title = new androidx.lifecycle.u_2<>();
        state = new androidx.lifecycle.u_2<>();
    }

    /**
     * Rebuilds the per-submenu map from each submenu's current flag. Submenus whose flag is null
     * are left out of the map.
     */
    public final void updateVisibility() {
        HashMap<PlayerUiElement, Boolean> visibilities = new HashMap<>();

        PlayerUiElement menu = null;
        // This order decides which shown submenu counts as first: quality, audio tracks, captions,
        // playback rate.
        for (ControlsHost host : Arrays.asList(
                qualityMenu,
                audioTracksMenu,
                captionsMenu,
                playbackRateMenu
        ) ) {
            Boolean shown = (Boolean) host.getViewModelStore().d();
            if (shown != null) {
                visibilities.put(host.getPlacement(), shown);
                if (shown && menu == null) {
                    menu = host.getPlacement();
                }
            }
        }
        visible3.k(menu != null);
        flagMap.k(visibilities);
        // When no submenu is shown the whole menu is hidden, and setVisible then handles the
        // player and listeners.
        if (menu == null) {
            setVisible(Boolean.FALSE);
        }
    }

    @Override
    public final void setVisible(Boolean show) {
        // A null value counts as false, both for the current state and the requested one.
        boolean wasShown = com.longtailvideo.jwplayer.i.q_2.a(visible.d(), false);
        boolean shown = com.longtailvideo.jwplayer.i.q_2.a(show, false);
        // Acts only on a real change, so repeated shows or hides do not reach listeners or the
        // player again.
        if (wasShown != shown) {
            super.setVisible(shown);
            boolean isFullscreen = com.longtailvideo.jwplayer.i.q_2.a(fullscreen.d(), false);
            // Listeners hear about the menu only outside fullscreen. wasVisible keeps the last
            // value sent, so each change is sent once.
            boolean menusActive = (show && !isFullscreen) ? true : false;
            if (menusActive != wasVisible) {
                JsonHolder.notifyActive(listeners, menusActive);
            }

            boolean stillFullscreen = com.longtailvideo.jwplayer.i.q_2.a(fullscreen.d(), false);
            // Opening while PLAYING outside fullscreen records PLAYING in lastState, so a later
            // close can act on it.
            if (show && stateProvider.a() == PlaybackState2.PLAYING && !stillFullscreen) {
                lastState = stateProvider.a();
                player.d();
            }

            // lastState is also taken from the player on attach, so closing after an attach during
            // playback takes this branch too.
            if (!show && lastState == PlaybackState2.PLAYING) {
                player.c();
            }
            // The pinned flag follows the menu's own shown state, including in fullscreen.
            visibilityNotifier.setPinned(shown);
            wasVisible = menusActive;
        }
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);

        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        fullscreenEvents.a(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);

        // Reset on attach: menu closed, not fullscreen, not loading, no current quality and an
        // empty title.
        visible3.k(Boolean.FALSE);
        fullscreen.k(Boolean.FALSE);
        loading.k(Boolean.FALSE);
        currentItem.k(null);
        title.k("");
        lastState = stateProvider.a();

        // Posted to the handler, so this runs after attach returns rather than inside it.
        handler.post(new androidx.activity.h_2(this,19));
    }

    @Override
    public final void detach() {
        super.detach();
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        fullscreenEvents.b(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);

        // Each observer is removed from the holder it belongs to, and the field names do not match
        // the holders: for example, fullscreenObserver goes with quality selection.
        final SubmenuBase qualityMenu = this.qualityMenu;
        final SubmenuBase captionsMenu = this.captionsMenu;
        final AudioTracksMenu audioTracksMenu = this.audioTracksMenu;
        final PlaybackRateMenu playbackRateMenu = this.playbackRateMenu;
        qualityMenu.visibility.i(this.beforePlayObserver);
        audioTracksMenu.visible2.i(this.bufferObserver);
        playbackRateMenu.visible4.i(this.playObserver);
        captionsMenu.visibility.i(this.playlistItemObserver);
        qualityMenu.selectedItem.i(this.fullscreenObserver);
        audioTracksMenu.selectedItem.i(this.viewableObserver);
        playbackRateMenu.selectedItem.i(this.readyObserver);
        captionsMenu.selectedItem.i(this.setupErrorObserver);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        fullscreenEvents = null;
        player = null;
        stateProvider = null;
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent event) {
        // Leaving fullscreen closes the menu. setVisible runs before the new flag is stored, so it
        // still reads the fullscreen state.
        if (!event.masked) {
            setVisible(Boolean.FALSE);
        }
        fullscreen.k(event.masked);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item always closes the menu.
        setVisible(Boolean.FALSE);
    }
}
