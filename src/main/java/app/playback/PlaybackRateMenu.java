package app.playback;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;

import player.config.PlayerConfig;

import listeners.PlaybackRateChangedListener;
import listeners.PlaylistItemListener;
import listeners.TimeListener;

import events.PlaybackRateChangedEvent;
import playback.event.PlaylistItemEvent;
import playback.event.TimeEvent;

import player.PlayerUiElement;

import ui.controls.ControlsVisibilityController;

/**
 * A menu to select the playback rate configured by the player.
 */
public final class PlaybackRateMenu extends SubmenuBase<String> implements PlaybackRateChangedListener, PlaylistItemListener, TimeListener {
    /** Player component, used to get the player configuration.*/
    public com.longtailvideo.jwplayer.core.PlayerApi player;
    /** Player component, used to receive playback rate.*/
    public com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher rateEvents;
    /** Player component, used to receive time updates.*/
    public com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher timeEvents;
    /** Player component, used to receive a specific event for new content playing.*/
    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents;
    /** The last value reported by time updates. */
    public double lastPosition = 0;
    /** The current visibility of the block. */
    public final MutableLiveData<Boolean> visible4 = new MutableLiveData<>();

    /**
     * A menu to select the playback rate configured by the player.
     * @param player player component, used to get the player configuration.
     * @param rateEvents player component, used to receive playback rate.
     * @param playlistEvents player component, used to receive a specific event for new content playing.
     * @param timeEvents player component, used to receive time updates.
     * @param controlsEvents player component passed to the base menu.
     * @param visibilityHost host that coordinates the visibility of the controls.
     */
    public PlaybackRateMenu(
            final com.longtailvideo.jwplayer.core.PlayerApi player,
            final com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher rateEvents,
            final com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents,
            final com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher timeEvents,
            final com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEvents,
            final ControlsVisibilityController visibilityHost
    ) {
        // The placement passed here is what getPlacement returns for this menu.
        super(controlsEvents, PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU, visibilityHost);
        this.player = player;
        this.rateEvents = rateEvents;
        this.timeEvents = timeEvents;
        this.playlistEvents = playlistEvents;
    }

    /**
     * Provide visibility management for this block to the view.
     * This block can not be shown until new content is loaded.
     * @return the visibility reference for this block.
     */
    @Override
    public final MutableLiveData<Boolean> getViewModelStore() {
        // The view observes visible4, not the base visibility field, so all show and hide
        // decisions for this menu go through visible4.
        return visible4;
    }

    /**
     * Add listeners once the player configuration is applied.
     * @param config the configuration to attach to.
     */
    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);

        // Starts hidden. updateRates, called last, shows it again only if the configuration yields
        // at least one rate.
        visible4.setValue(false);
        this.setVisible(false);

        // listen for playback rate changes, to update the ui.
        rateEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        // listen for playlist changes, so we know when to (or not to) display this block.
        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        // listen for time updates so we know when to (or not to) display this block.
        timeEvents.addListener(com.longtailvideo.jwplayer.core.event.SeekEvent.TIME, this);

        // Must follow super.attach, because SubmenuBase.attach replaces items with an empty list
        // and would otherwise overwrite the loaded rates.
        updateRates(config);
    }

    /**
     * Remove listeners.
     */
    @Override
    public final void detach() {
        super.detach();
        rateEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        timeEvents.removeListener(com.longtailvideo.jwplayer.core.event.SeekEvent.TIME, this);
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
    }

    /**
     * Reset state when this block is no longer needed.
     */
    @Override
    public final void release() {
        super.release();
        // release cmp boundary
        rateEvents = null;
        // release cmp boundary
        timeEvents = null;
        // release cmp boundary
        playlistEvents = null;
        // release cmp boundary
        player = null;
    }

    /**
     * Load the playback rates from the provided configuration.
     * @param config the player configuration to read.
     */
    public final void updateRates(PlayerConfig config) {
        ArrayList<String> rates = new ArrayList<>();
        // A null rate list falls back to the defaults. An empty array yields an empty list and
        // leaves visibility unchanged.
        double[] configRates = config.playbackRates != null ? config.playbackRates : PlayerConfig.DEFAULT_PLAYBACK_RATES;

        // publish each rate to the ui block.
        for (double rate : configRates) {
            // String.valueOf keeps the double format, so 1.0 becomes "1.0" and 1.25 becomes
            // "1.25". Selection strings must use the same format to match an item.
            rates.add(String.valueOf(rate));
        }

        items.setValue(rates);
        // The selection is reset to the normal rate on every load. It matches a listed item only
        // if the rates include 1.0.
        selectedItem.setValue("1.0");

        // This only ever shows the menu. Callers that need it hidden, such as onPlaylistItem, set
        // false before calling.
        if (rates.size() > 0) {
            visible4.setValue(true);
        }
    }

    /**
     * Update the selected rate based on user action.
     * @param event event containing the new playback rate.
     */
    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent event) {
        // Formatted the same way as the items, so a scale of 1.5 selects the "1.5" entry.
        selectedItem.setValue(String.valueOf(event.rate));
        visible4.setValue(true);
    }

    /**
     * Update this block based on new content loading.
     * @param event event indicating the loading content.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Hidden first, so new content without rates stays hidden. Content with rates is shown
        // again by updateRates.
        visible4.setValue(false);
        updateRates(player.c.config);
    }

    /**
     * Update this block based on time updates.
     * @param time event containing the current values.
     */
    @Override
    public final void onTime(TimeEvent time) {
        // no change, cease event processing.
        if (time.output == this.lastPosition) {
            // Skips repeated values so observers are not notified of an unchanged state.
            return;
        }
        // Starts at 0, so a first report of 0 does not change visibility.
        this.lastPosition = time.output;
        // hidden while the reported value is -1.
        visible4.setValue(time.output != -1);
    }
}
