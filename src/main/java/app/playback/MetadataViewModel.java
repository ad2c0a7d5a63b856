package app.playback;

import playback.config.PlayerConfig;

import playback.event.BeforePlayEvent;
import playback.event.BufferEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.PlayEvent;
import playback.event.PlaylistItemEvent;
import playback.event.ReadyEvent;
import playback.event.SetupErrorEvent;

import playback.listener.BufferListener;
import playback.listener.CastStateListener;
import playback.listener.AdBreakListener2;
import playback.listener.ErrorListener;
import playback.listener.FullscreenListener;
import playback.listener.IdleListener;
import playback.listener.ReadyListener;
import playback.listener.ShowListener;

/* ViewModel that holds the title, description and image of the current playlist item */
public final class MetadataViewModel extends ControlsMenuBase implements ShowListener, ErrorListener, BufferListener, CastStateListener, FullscreenListener, IdleListener, ReadyListener, AdBreakListener2 {
    public final androidx.lifecycle.u_2<String> titleData;
    public final androidx.lifecycle.u_2<Boolean> fullscreenData;
    public final androidx.lifecycle.u_2<String> descriptionData;
    public final androidx.lifecycle.u_2<Boolean> nonFullscreenData;
    public final androidx.lifecycle.u_2<String> imageData;
    public com.longtailvideo.jwplayer.core.a.a.n_2 playlistEvents;
    public com.longtailvideo.jwplayer.core.a.a.o_2 playlistItemEvents;
    public com.longtailvideo.jwplayer.core.a.a.a_2 beforePlayEvents;
    public com.longtailvideo.jwplayer.core.a.a.j_2 setupEvents;
    public com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenEvents;
    public com.longtailvideo.jwplayer.core.v_2 player;

    public MetadataViewModel(
            com.longtailvideo.jwplayer.core.v_2 player,
            com.longtailvideo.jwplayer.core.a.a.n_2 playbackEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.o_2 playlistItemEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.j_2 setupEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.a_2 beforePlayEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenDispatcher
    ) {
        super(controlsEventDispatcher);

        titleData = new androidx.lifecycle.u_2<>();
        fullscreenData = new androidx.lifecycle.u_2<>();
        descriptionData = new androidx.lifecycle.u_2<>();
        nonFullscreenData = new androidx.lifecycle.u_2<>();
        imageData = new androidx.lifecycle.u_2<>();
        playlistEvents = playbackEventDispatcher;
        playlistItemEvents = playlistItemEventDispatcher;
        beforePlayEvents = beforePlayEventDispatcher;
        setupEvents = setupEventDispatcher;
        fullscreenEvents = fullscreenDispatcher;
        this.player = player;
    }


    /**
     * The metadata shows again when the playlist completes.
     */
    @Override
    public final void onPlaylistComplete() {
        setVisible(Boolean.TRUE);
    }

    @Override
    public final void attach(PlayerConfig playerConfig) {
        super.attach(playerConfig);

        // Start with empty text. The title and description flags come from the config.
        titleData.k("");
        descriptionData.k("");
        imageData.k("");
        fullscreenData.k(playerConfig.isTitleVisible());
        nonFullscreenData.k(playerConfig.isDescriptionVisible());
        // Keep these subscriptions matched one for one with the removals in detach.
        playlistItemEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        playlistItemEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_COMPLETE, this);
        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.BUFFER, this);
        setupEvents.a(com.longtailvideo.jwplayer.core.a.b.g_2.READY, this);
        setupEvents.a(com.longtailvideo.jwplayer.core.a.b.g_2.SETUP_ERROR, this);
        beforePlayEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.BEFORE_PLAY, this);
        fullscreenEvents.a(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);
    }

    @Override
    public final void detach() {
        super.detach();
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
        playlistItemEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        playlistItemEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_COMPLETE, this);
        setupEvents.b(com.longtailvideo.jwplayer.core.a.b.g_2.READY, this);
        setupEvents.b(com.longtailvideo.jwplayer.core.a.b.g_2.SETUP_ERROR, this);
        beforePlayEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.BEFORE_PLAY, this);
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.BUFFER, this);
        fullscreenEvents.b(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);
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
        // Before-play, buffer and play all set visibility from the same player.l() result.
        setVisible(player.l());
    }

    @Override
    public final void onBuffer(BufferEvent event) {
        setVisible(player.l());
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent event) {
        // Both flags take the negated masked value, overwriting the values taken from the config
        // on attach.
        fullscreenData.k(!event.masked);
        nonFullscreenData.k(!event.masked);
    }

    @Override
    public final void onPlay(PlayEvent event) {
        setVisible(player.l());
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        String title = com.longtailvideo.jwplayer.i.q_2.a(event.cue.title);
        String description = com.longtailvideo.jwplayer.i.q_2.a(event.cue.description);
        String image = com.longtailvideo.jwplayer.i.q_2.a(event.cue.image);
        titleData.k(title);
        descriptionData.k(description);
        // A value starting with // gets https: in front. Other values are stored unchanged.
        imageData.k(image.startsWith("//") ? "https:".concat(image) : image);
    }

    @Override
    public final void onReady(ReadyEvent readyEvent) {
        // Ready shows the metadata and a setup error hides it.
        setVisible(Boolean.TRUE);
    }

    @Override
    public final void onSetupError(SetupErrorEvent setupErrorEvent) {
        setVisible(Boolean.FALSE);
    }
}
