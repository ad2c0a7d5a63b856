/*
 * Mirrors the open state of four settings submenus (quality, audio tracks, captions, playback
 * rate) into LiveData and drives the settings panel from it. Submenu LiveData changes reach
 * SwitchObserver and ToggleObserver, which either call updateVisibility or record a selection and
 * close the panel. updateVisibility closes the panel once no submenu reports shown. setVisible
 * acts only on a real change: it tells the listeners whether menus are active, pauses a playing
 * player when the panel opens outside fullscreen, resumes it on close, and pins the controls
 * visibility controller. Submenu observers exist only after attach has posted observeSubmenus and
 * the handler has run it.
 */
package app.playback;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import player.PlaybackState2;
import player.PlayerUiElement;

import player.config.PlayerConfig;
import quality.QualityLevel;

import ui.controls.ControlsVisibilityController;
import ui.controls.MenuItem;

import playback.event.FullscreenChangeEvent;
import playback.event.PlaylistItemEvent;

import listeners.FullscreenListener;
import listeners.PlaylistItemListener;

/*
 * ViewModel that tracks which settings submenus are open and shows or hides the menu accordingly
 */
public final class ControlsViewModel extends ControlsMenuBase implements FullscreenListener, PlaylistItemListener {

    /**
     * Used only to post observeSubmenus, so the submenu observers are registered after attach
     * returns rather than inside it.
     */
    public final Handler handler;
    /**
     * Each entry receives setActive whenever the menus-active flag computed in setVisible changes.
     */
    public final List<MenuItem> listeners;
    public final ControlsVisibilityController visibilityNotifier;
    /**
     * Last menus-active value sent to the listeners; setVisible compares against it so the
     * listeners are not called again with the same value.
     */
    public boolean wasVisible = false;

    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents;
    public com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenEvents;
    public com.longtailvideo.jwplayer.core.PlayerApi player;
    public com.longtailvideo.jwplayer.core.PlayerConfig stateProvider;
    /**
     * Holds PLAYING after setVisible paused playback to open the panel; a later close resumes
     * playback only in that case and then clears it. attach also seeds it from the current player
     * state.
     */
    public PlaybackState2 lastState;

    public final QualityMenu qualityMenu;
    public final CaptionsMenu captionsMenu;
    public final AudioTracksMenu audioTracksMenu;
    public final PlaybackRateMenu playbackRateMenu;

    /**
     * Placement-to-shown map covering only the submenus whose shown LiveData holds a non-null
     * value.
     */
    public final androidx.lifecycle.MutableLiveData<HashMap<PlayerUiElement, Boolean>> flagMap;
    /**
     * True while at least one submenu reports shown.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> visible3;
    public final androidx.lifecycle.MutableLiveData<Boolean> fullscreen;
    /**
     * Set true whenever a submenu selection changes; attach resets it to false.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> loading;
    public final androidx.lifecycle.MutableLiveData<QualityLevel> currentItem;
    public final androidx.lifecycle.MutableLiveData<String> title;
    public final androidx.lifecycle.MutableLiveData<PlayerUiElement> state;

    public SwitchObserver beforePlayObserver;
    public ToggleObserver bufferObserver;
    public SwitchObserver playObserver;
    public ToggleObserver playlistItemObserver;
    public SwitchObserver fullscreenObserver;
    public SwitchObserver readyObserver;
    public ToggleObserver setupErrorObserver;
    public ToggleObserver viewableObserver;

    public ControlsViewModel(
            com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenDispatcher,
            QualityMenu qualityMenu, CaptionsMenu captionsMenu, AudioTracksMenu audioTracksMenu, PlaybackRateMenu playbackRateMenu,
            Handler handler,
            com.longtailvideo.jwplayer.core.PlayerApi player2,
            com.longtailvideo.jwplayer.core.PlayerConfig playerStateProvider,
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

        flagMap = new androidx.lifecycle.MutableLiveData<>();
        visible3 = new androidx.lifecycle.MutableLiveData<>();
        fullscreen = new androidx.lifecycle.MutableLiveData<>();
        loading = new androidx.lifecycle.MutableLiveData<>();
        currentItem = new androidx.lifecycle.MutableLiveData<>();
        title = new androidx.lifecycle.MutableLiveData<>();
        state = new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * Rebuilds the map on each call; the first shown submenu in quality, audio tracks, captions,
     * playback rate order becomes menu. Example: quality false, captions true and the others null
     * give the map {quality: false, captions: true}, visible3 true, and the panel is left as it
     * is. All false or null gives visible3 false and closes the panel.
     */
    public final void updateVisibility() {
        HashMap<PlayerUiElement, Boolean> visibilities = new HashMap<>();

        PlayerUiElement menu = null;
        for (MenuItem host : Arrays.asList(
                qualityMenu,
                audioTracksMenu,
                captionsMenu,
                playbackRateMenu
        ) ) {
            Boolean shown = (Boolean) host.getViewModelStore().getValue();
            if (shown != null) {
                visibilities.put(host.getPlacement(), shown);
                if (shown && menu == null) {
                    menu = host.getPlacement();
                }
            }
        }
        visible3.setValue(menu != null);
        flagMap.setValue(visibilities);
        // This method only ever closes the panel; opening it is left to other callers of
        // setVisible.
        if (menu == null) {
            setVisible(Boolean.FALSE);
        }
    }

    @Override
    public final void setVisible(Boolean show) {
        boolean wasShown = Boolean.TRUE.equals(visible.getValue());
        boolean shown = Boolean.TRUE.equals(show);
        // Nothing happens unless the requested state differs from the stored one, so repeated
        // closes from observers and events do nothing.
        if (wasShown != shown) {
            super.setVisible(shown);
            boolean isFullscreen = Boolean.TRUE.equals(fullscreen.getValue());
            // Menus count as active only while the panel is shown outside fullscreen; opening it
            // in fullscreen gives false, so listeners are told the menus are inactive.
            boolean menusActive = (show && !isFullscreen) ? true : false;
            if (menusActive != wasVisible) {
                for (MenuItem listener : listeners) {
                    listener.setActive(menusActive);
                }
            }

            boolean stillFullscreen = Boolean.TRUE.equals(fullscreen.getValue());
            // Pauses only when the panel is opening, the state provider reports PLAYING and the
            // player is not fullscreen; recording lastState lets the matching close resume exactly
            // the playback it paused.
            if (show && stateProvider.b == PlaybackState2.PLAYING && !stillFullscreen) {
                lastState = stateProvider.b;
                player.pause();
            }

            // Any close, including one caused by a playlist item change or a submenu selection,
            // resumes playback if opening the panel paused it.
            if (!show && lastState == PlaybackState2.PLAYING) {
                player.play();
                lastState = null;
            }
            // Pinned while the panel is shown and unpinned on close, using the resolved boolean
            // rather than the possibly null argument.
            visibilityNotifier.setPinned(shown);
            wasVisible = menusActive;
        }
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);

        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        fullscreenEvents.addListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);

        // Resets the published state so each attach starts with the panel closed, not fullscreen
        // and not loading.
        visible3.setValue(Boolean.FALSE);
        fullscreen.setValue(Boolean.FALSE);
        loading.setValue(Boolean.FALSE);
        currentItem.setValue(null);
        title.setValue("");
        lastState = stateProvider.b;

        // Registration is deferred to the handler, so the observer fields stay null until the
        // posted runnable runs.
        handler.post(this::observeSubmenus);
    }

    /** Follows each submenu's shown state and selection; detach stops it. */
    public final void observeSubmenus() {
        // The index picks the action: Switch 0 and 1 and Toggle 0 and 1 recompute visibility;
        // Switch 2 stores a quality level, Switch 3 a title string, Toggle 2 and 3 only mark
        // loading, and each of these last four closes the panel. The field names do not match
        // these roles.
        beforePlayObserver = new SwitchObserver(this, 0);
        playObserver = new SwitchObserver(this, 1);
        fullscreenObserver = new SwitchObserver(this, 2);
        readyObserver = new SwitchObserver(this, 3);
        bufferObserver = new ToggleObserver(this, 0);
        playlistItemObserver = new ToggleObserver(this, 1);
        viewableObserver = new ToggleObserver(this, 2);
        setupErrorObserver = new ToggleObserver(this, 3);
        // observeForever delivers the current value at once if the LiveData already holds one, so
        // registering can immediately recompute visibility or close the panel.
        qualityMenu.visibility.observeForever(beforePlayObserver);
        audioTracksMenu.visible2.observeForever(bufferObserver);
        playbackRateMenu.visible4.observeForever(playObserver);
        captionsMenu.visibility.observeForever(playlistItemObserver);
        qualityMenu.selectedItem.observeForever(fullscreenObserver);
        audioTracksMenu.selectedItem.observeForever(viewableObserver);
        playbackRateMenu.selectedItem.observeForever(readyObserver);
        captionsMenu.selectedItem.observeForever(setupErrorObserver);
    }

    @Override
    public final void detach() {
        super.detach();
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        fullscreenEvents.removeListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);

        final SubmenuBase qualityMenu = this.qualityMenu;
        final SubmenuBase captionsMenu = this.captionsMenu;
        final AudioTracksMenu audioTracksMenu = this.audioTracksMenu;
        final PlaybackRateMenu playbackRateMenu = this.playbackRateMenu;
        // Removes the same eight observer instances created in observeSubmenus; each must be
        // removed from the same LiveData it was added to.
        qualityMenu.visibility.removeObserver(this.beforePlayObserver);
        audioTracksMenu.visible2.removeObserver(this.bufferObserver);
        playbackRateMenu.visible4.removeObserver(this.playObserver);
        captionsMenu.visibility.removeObserver(this.playlistItemObserver);
        qualityMenu.selectedItem.removeObserver(this.fullscreenObserver);
        audioTracksMenu.selectedItem.removeObserver(this.viewableObserver);
        playbackRateMenu.selectedItem.removeObserver(this.readyObserver);
        captionsMenu.selectedItem.removeObserver(this.setupErrorObserver);
    }

    @Override
    public final void release() {
        super.release();
        // attach and setVisible read these references.
        playlistEvents = null;
        fullscreenEvents = null;
        player = null;
        stateProvider = null;
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent event) {
        // When fullscreen is left, the panel closes before the new flag is stored, so setVisible
        // still sees the previous fullscreen value.
        if (!event.masked) {
            setVisible(Boolean.FALSE);
        }
        fullscreen.setValue(event.masked);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item closes the panel, which also resumes playback if opening the panel
        // had paused it.
        setVisible(Boolean.FALSE);
    }
}
