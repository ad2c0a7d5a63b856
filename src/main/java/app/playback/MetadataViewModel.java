/*
 * Publishes the current playlist item's title, description and image, plus a title flag and a
 * description flag, as LiveData, and shows or hides the metadata view in response to player
 * events. attach resets the strings, copies displayTitle and displayDescription from the config
 * and registers for eight events on five dispatchers; detach removes the same eight, and release
 * drops the references. Ready and playlist-complete show the view, setup error hides it, and
 * before-play, buffer and play set it from player.l(). Fullscreen changes recompute both flags
 * from the event and the stored config values.
 */
package app.playback;

import player.config.PlayerConfig;

import events.BeforePlayEvent;
import playback.event.BufferEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.PlayEvent;
import playback.event.PlaylistItemEvent;
import playback.event.ReadyEvent;
import playback.event.SetupErrorEvent;

import listeners.BeforePlayListener;
import listeners.BufferListener;
import listeners.FullscreenListener;
import listeners.PlayListener;
import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.ReadyListener;
import listeners.SetupErrorListener;

/* ViewModel that holds the title, description and image of the current playlist item */
public final class MetadataViewModel extends ControlsMenuBase implements PlaylistCompleteListener, BeforePlayListener, BufferListener, PlayListener, FullscreenListener, PlaylistItemListener, ReadyListener, SetupErrorListener {
    /**
     * Title text; "" until the first playlist item arrives.
     */
    public final androidx.lifecycle.MutableLiveData<String> titleData;
    /**
     * Title display flag despite its name: seeded from displayTitle and recomputed on each
     * fullscreen event.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> fullscreenData;
    public final androidx.lifecycle.MutableLiveData<String> descriptionData;
    /**
     * Description display flag despite its name: seeded from displayDescription and recomputed on
     * each fullscreen event.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> nonFullscreenData;
    public final androidx.lifecycle.MutableLiveData<String> imageData;
    public com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher playlistEvents;
    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistItemEvents;
    public com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher beforePlayEvents;
    public com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher setupEvents;
    public com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenEvents;
    public com.longtailvideo.jwplayer.core.PlayerApi player;
    /**
     * Config values copied on attach; null means unset, which onFullscreen treats as enabled.
     */
    private Boolean configDisplayTitle;
    private Boolean configDisplayDescription;

    public MetadataViewModel(
            com.longtailvideo.jwplayer.core.PlayerApi player,
            com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher playbackEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistItemEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher setupEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher beforePlayEventDispatcher,
            com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenDispatcher
    ) {
        super(controlsEventDispatcher);

        titleData = new androidx.lifecycle.MutableLiveData<>();
        fullscreenData = new androidx.lifecycle.MutableLiveData<>();
        descriptionData = new androidx.lifecycle.MutableLiveData<>();
        nonFullscreenData = new androidx.lifecycle.MutableLiveData<>();
        imageData = new androidx.lifecycle.MutableLiveData<>();
        playlistEvents = playbackEventDispatcher;
        playlistItemEvents = playlistItemEventDispatcher;
        beforePlayEvents = beforePlayEventDispatcher;
        setupEvents = setupEventDispatcher;
        fullscreenEvents = fullscreenDispatcher;
        this.player = player;
    }


    @Override
    public final void onPlaylistComplete() {
        // Playlist completion shows the view again.
        setVisible(Boolean.TRUE);
    }

    @Override
    public final void attach(PlayerConfig playerConfig) {
        super.attach(playerConfig);

        // Strings start as "" rather than null, and onPlaylistItem keeps that by mapping null cue
        // fields to "".
        titleData.setValue("");
        descriptionData.setValue("");
        imageData.setValue("");
        configDisplayTitle = playerConfig.displayTitle;
        configDisplayDescription = playerConfig.displayDescription;
        // The flags take the raw config values here, so an unset value stays null until the first
        // fullscreen event turns it into a boolean; for example, displayTitle null gives null now
        // and true after a fullscreen event whose masked value is false.
        fullscreenData.setValue(playerConfig.displayTitle);
        nonFullscreenData.setValue(playerConfig.displayDescription);
        playlistItemEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistItemEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_COMPLETE, this);
        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.BUFFER, this);
        setupEvents.addListener(com.longtailvideo.jwplayer.core.event.SetupEvent.READY, this);
        setupEvents.addListener(com.longtailvideo.jwplayer.core.event.SetupEvent.SETUP_ERROR, this);
        beforePlayEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.BEFORE_PLAY, this);
        fullscreenEvents.addListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);
    }

    @Override
    public final void detach() {
        super.detach();
        // Removes the same eight registrations as attach, in a different order; each removal names
        // its own event type and dispatcher.
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
        playlistItemEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistItemEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_COMPLETE, this);
        setupEvents.removeListener(com.longtailvideo.jwplayer.core.event.SetupEvent.READY, this);
        setupEvents.removeListener(com.longtailvideo.jwplayer.core.event.SetupEvent.SETUP_ERROR, this);
        beforePlayEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.BEFORE_PLAY, this);
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.BUFFER, this);
        fullscreenEvents.removeListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        playlistItemEvents = null;
        beforePlayEvents = null;
        setupEvents = null;
        fullscreenEvents = null;
        player = null;
    }

    @Override
    public final void onBeforePlay(BeforePlayEvent beforePlayEvent) {
        // Before-play, buffer and play all set visibility to whatever player.l() returns at that
        // moment.
        setVisible(player.l());
    }

    @Override
    public final void onBuffer(BufferEvent event) {
        setVisible(player.l());
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent event) {
        // Both flags take the negated masked value, but stay off when the config taken on attach
        // turns them off; an unset config value does not.
        fullscreenData.setValue(!event.masked && !Boolean.FALSE.equals(configDisplayTitle));
        nonFullscreenData.setValue(!event.masked && !Boolean.FALSE.equals(configDisplayDescription));
    }

    @Override
    public final void onPlay(PlayEvent event) {
        setVisible(player.l());
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Objects.toString returns "" for a missing cue field, so these LiveData receive no null
        // from this method.
        String title = java.util.Objects.toString(event.cue.title, "");
        String description = java.util.Objects.toString(event.cue.description, "");
        String image = java.util.Objects.toString(event.cue.image, "");
        titleData.setValue(title);
        descriptionData.setValue(description);
        // An image starting with "//" gets "https:" prepended to form a full URL; any other value,
        // including "", passes unchanged.
        imageData.setValue(image.startsWith("//") ? "https:".concat(image) : image);
    }

    @Override
    public final void onReady(ReadyEvent readyEvent) {
        setVisible(Boolean.TRUE);
    }

    @Override
    public final void onSetupError(SetupErrorEvent setupErrorEvent) {
        // Setup failure hides the view, while ready shows it.
        setVisible(Boolean.FALSE);
    }
}
