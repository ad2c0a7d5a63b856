package app.playback;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.appcompat.app.d0_2;

import app.ads.handler.AdEndHandler;

import captions.Caption2;

import config.PlayerConfig;

import extension.ExtensionEventType;
import extension.SeekRangeEvent;
import extension.SeekRangeListener;

import geometry.Region;

import player.LoadingState;
import player.Player2;
import player.PlayerUiElement;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.BufferChangeEvent;
import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import playback.event.ErrorEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.IdleEvent;
import playback.event.MuteEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import playback.event.PlaybackRateChangedEvent;
import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;
import playback.event.SeekEvent;
import playback.event.SeekStartEvent;
import playback.event.SetupErrorEvent;
import playback.event.TimeEvent;

import playback.listener.AdBreakListener;
import playback.listener.AdBreakListener2;
import playback.listener.AdEventListener;
import playback.listener.BufferChangeListener;
import playback.listener.BufferListener;
import playback.listener.CaptionsChangedListener;
import playback.listener.CaptionsListListener;
import playback.listener.CastListener;
import playback.listener.CastStateListener;
import playback.listener.CastStateListener2;
import playback.listener.FirstFrameListener;
import playback.listener.FullscreenListener;
import playback.listener.IdleListener;
import playback.listener.IdleListener2;
import playback.listener.MuteListener;
import playback.listener.PauseListener;
import playback.listener.PlaybackRateChangedListener;
import playback.listener.PlaylistItemListener;
import playback.listener.SeekListener;
import playback.listener.SeekedListener;

import playlist.PlaylistItem;

import seekrange.SeekRange;

import state.CastSessionState;
import state.StreamType;

import thumbnail.Thumbnail;
import thumbnail.ThumbnailStore;

import ui.controls.CastControlsManager;
import ui.controls.ControlsCastListener;
import ui.controls.ControlsVisibilityController;
import ui.controls.ControlsVisibilityTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PlaybackViewModel
        extends MenuBase
        implements SeekRangeListener,
        Player2.InitializedListener,
        AdEventListener,
        AdBreakListener,
        BufferChangeListener,
        CaptionsChangedListener,
        CaptionsListListener,
        PauseListener,
        FirstFrameListener,
        BufferListener,
        IdleListener2,
        MuteListener,
        PlaylistItemListener,
        CastStateListener,
        PlaybackRateChangedListener,
        FullscreenListener,
        IdleListener,
        CastListener,
        SeekedListener,
        SeekListener,
        AdBreakListener2,
        CastStateListener2,
        com.longtailvideo.jwplayer.core.a.d_2.a_2,
        com.longtailvideo.jwplayer.h.c_2.b_2 {
    /**
     * Null until onPlayerInitialized runs.
     */
    public Player2 player;
    /** Playlist events */
    public com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents;
    /** Playback events */
    public com.longtailvideo.jwplayer.core.a.a.n_2 playbackEvents;
    /** Volume events */
    public com.longtailvideo.jwplayer.core.a.a.v_2 muteEvents;
    /** Fullscreen events */
    public final com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenEvents;
    /** Seek events */
    public com.longtailvideo.jwplayer.core.a.a.s_2 seekEvents;
    /** Captions events */
    public com.longtailvideo.jwplayer.core.a.a.d_2 captionEvents;
    /** Buffer events */
    public com.longtailvideo.jwplayer.core.a.a.c_2 bufferEvents;
    /** Setup events */
    public com.longtailvideo.jwplayer.core.a.a.j_2 setupEvents;
    /** Ad events */
    public com.longtailvideo.jwplayer.core.a.a.a_2 adEvents;
    /** SeekRange events */
    public com.longtailvideo.jwplayer.core.a.a.k_2 seekRangeEvents;
    /** Whether this is currently in an errored state */
    public boolean errored = false;
    /** Playback position */
    public final androidx.lifecycle.u_2<Double> position = new androidx.lifecycle.u_2<Double>();
    /** Duration of the media */
    public final androidx.lifecycle.u_2<Double> duration = new androidx.lifecycle.u_2<Double>();
    /** Muted state */
    public final androidx.lifecycle.u_2<Boolean> muted = new androidx.lifecycle.u_2<Boolean>();
    /** Whether more than one caption track is available */
    public final androidx.lifecycle.u_2<Boolean> hasMultipleCaptions = new androidx.lifecycle.u_2<Boolean>();
    /** Has any captions enabled */
    public final androidx.lifecycle.u_2<Boolean> captionsEnabled = new androidx.lifecycle.u_2<Boolean>();
    /** Current playlist index */
    public int playlistIndex = 0;
    /** Size of the current playlist */
    public int playlistSize = 0;
    /** Current captions index */
    public int captionsIndex = 0;
    /** When set, a new captions list re-applies the current captions index */
    public boolean captionsRestored = false;
    public final androidx.lifecycle.u_2<Boolean> playlistItemLoaded = new androidx.lifecycle.u_2<Boolean>();
    /** Is true if the media is live */
    public final androidx.lifecycle.u_2<Boolean> isLive = new androidx.lifecycle.u_2<Boolean>();
    /** Is true if media is live w/ dvr */
    public final androidx.lifecycle.u_2<Boolean> isDvr = new androidx.lifecycle.u_2<Boolean>();
    /** Type of stream currently loaded */
    public final androidx.lifecycle.u_2<StreamType> streamType = new androidx.lifecycle.u_2<StreamType>();
    /** Is true for live media or once the position reaches the seek range threshold */
    public final androidx.lifecycle.u_2<Boolean> isEnded = new androidx.lifecycle.u_2<Boolean>();
    /** Is true if multiple playlist items are available */
    public final androidx.lifecycle.u_2<Boolean> hasMultiplePlaylistItems = new androidx.lifecycle.u_2<Boolean>();
    public final androidx.lifecycle.u_2<Boolean> inAdBreak = new androidx.lifecycle.u_2<Boolean>();
    public final androidx.lifecycle.u_2<Boolean> castingActive = new androidx.lifecycle.u_2<Boolean>();
    /** Whether the player config allows fullscreen */
    public final androidx.lifecycle.u_2<Boolean> fullscreenAllowed = new androidx.lifecycle.u_2<Boolean>();
    /** State of next up visibility */
    public final androidx.lifecycle.u_2<Boolean> nextUpVisible = new androidx.lifecycle.u_2<Boolean>();
    /** State of fullscreen */
    public final androidx.lifecycle.u_2<Boolean> fullscreen = new androidx.lifecycle.u_2<Boolean>();
    /** Buffer percentage */
    public final androidx.lifecycle.u_2<Integer> bufferPercent = new androidx.lifecycle.u_2<Integer>();
    public final androidx.lifecycle.u_2<List<com.longtailvideo.jwplayer.g.a.a_2>> qualityLevels = new androidx.lifecycle.u_2<List<com.longtailvideo.jwplayer.g.a.a_2>>();
    /**
     * Set from the config or PlayerConfig.DEFAULT_AD_MARKER in attach, and replaced for kind-3
     * tracks.
     */
    public final androidx.lifecycle.u_2<Integer> adMarker = new androidx.lifecycle.u_2<Integer>();
    /** Thumbnail for seek position */
    public final androidx.lifecycle.u_2<Bitmap> thumbnail = new androidx.lifecycle.u_2<Bitmap>();
    /** Caption tracks */
    public final androidx.lifecycle.u_2<List<Caption2>> captionTracks = new androidx.lifecycle.u_2<List<Caption2>>();
    /** Current playback rate */
    public final androidx.lifecycle.u_2<Double> playbackRate = new androidx.lifecycle.u_2<Double>();
    /** Seek range */
    public final androidx.lifecycle.u_2<SeekRange> seekRange = new androidx.lifecycle.u_2<SeekRange>();
    /** Error state */
    public final androidx.lifecycle.u_2<Boolean> errorState = new androidx.lifecycle.u_2<Boolean>();
    public final com.longtailvideo.jwplayer.core.a.a.f secondaryConfig;
    /** Bridge to the web player */
    public com.longtailvideo.jwplayer.core.v_2 webBridge;
    /**
     * Registered in attach, unregistered in detach and nulled in release.
     */
    public com.longtailvideo.jwplayer.h.c_2 settingsHolder;
    public final CastControlsManager.AdHandler cueBuffer;
    /** Settings model */
    public final CastControlsManager.SettingsHandler settingsModel;
    public final ControlsViewModel uiHandler;

    public final Handler handler;

    /**
     * Searched by onSeek for the entry covering the seek target.
     */
    public final ThumbnailStore thumbnails;

    /**
     * Its attached flag gates every visibility change made here.
     */
    public final AdBreakState config;

    public PlaybackViewModel(Handler handler,
                             CastSessionState castSessionState,
                             com.longtailvideo.jwplayer.core.v_2 webBridge,
                             com.longtailvideo.jwplayer.h.c_2 relatedPlaylistController,
                             com.longtailvideo.jwplayer.core.a.a.j_2 setupEvents,
                             com.longtailvideo.jwplayer.core.a.a.n_2 playbackEvents,
                             com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents,
                             com.longtailvideo.jwplayer.core.a.a.v_2 muteEvents,
                             com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenEvents,
                             com.longtailvideo.jwplayer.core.a.a.s_2 seekEvents,
                             com.longtailvideo.jwplayer.core.a.a.d_2 captionEvents,
                             com.longtailvideo.jwplayer.core.a.a.c_2 bufferEvents,
                             com.longtailvideo.jwplayer.core.a.a.f controlsEvents,
                             com.longtailvideo.jwplayer.core.a.a.f secondaryConfig,
                             com.longtailvideo.jwplayer.core.a.a.a_2 adEvents,
                             AdEndHandler cueBuffer,
                             ControlsCastListener settingsModel,
                             ControlsViewModel uiHandler,
                             ControlsVisibilityController controlsVisibilityController,
                             ControlsVisibilityController controlsVisibilityController2,
                             ThumbnailStore thumbnails,
                             AdBreakState config,
                             com.longtailvideo.jwplayer.core.a.a.k_2 seekRangeEvents) {
        // The base receives the two visibility controllers in swapped positions around
        // castSessionState. Keep this order when editing the parameters.
        super(controlsEvents, controlsVisibilityController2, castSessionState, controlsVisibilityController);

        this.playbackEvents = playbackEvents;
        this.playlistEvents = playlistEvents;
        this.muteEvents = muteEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.seekEvents = seekEvents;
        this.captionEvents = captionEvents;
        this.bufferEvents = bufferEvents;
        this.secondaryConfig = secondaryConfig;
        this.setupEvents = setupEvents;
        this.adEvents = adEvents;
        this.webBridge = webBridge;
        this.settingsHolder = relatedPlaylistController;
        this.cueBuffer = cueBuffer;
        this.settingsModel = settingsModel;
        this.uiHandler = uiHandler;

        this.handler = handler;
        this.thumbnails = thumbnails;
        this.config = config;
        this.seekRangeEvents = seekRangeEvents;
    }

    @Override
    public final void requestCues() {
        // The script string hands the web player's cues, serialized as JSON, to
        // WebResultHandler.getCues.
        webBridge.h.a("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));");
        setVisible(true);
    }

    @Override
    public final void updatePlayable() {
        // An errored player stays hidden.
        setVisible(!errored);
    }

    @Override
    public final void setSuppressed(boolean suppress) {
        suppressed = suppress;
        LoadingState loadingState = playerModel.loadingState.d();
        // Outside LOADING, PLAYING and PAUSED only the flag is stored, and visibility is left
        // unchanged.
        if (loadingState == LoadingState.LOADING || loadingState == LoadingState.PLAYING || loadingState == LoadingState.PAUSED) {
            setVisible(!suppress);
        }
    }

    @Override
    public final void attach(PlayerConfig playerConfig) {
        // Every registration below has a matching removal in detach. Keep both lists in step when
        // adding events.
        super.attach(playerConfig);
        // Setup event listeners
        settingsHolder.a(this);

        setupEvents.a(com.longtailvideo.jwplayer.core.a.b.g_2.SETUP_ERROR, this);
        playbackEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.FIRST_FRAME, this);
        playbackEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.PLAYBACK_RATE_CHANGED, this);
        playbackEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
        playbackEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.PAUSE, this);
        playbackEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.IDLE, this);
        playbackEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.ERROR, this);

        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST, this);
        playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_COMPLETE, this);

        muteEvents.a(com.longtailvideo.jwplayer.core.a.b.s_2.MUTE, this);

        fullscreenEvents.a(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);

        seekEvents.a(com.longtailvideo.jwplayer.core.a.b.p.SEEKED, this);
        seekEvents.a(com.longtailvideo.jwplayer.core.a.b.p.SEEK, this);
        seekEvents.a(com.longtailvideo.jwplayer.core.a.b.p.TIME, this);

        captionEvents.a(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_LIST, this);
        captionEvents.a(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_CHANGED, this);

        bufferEvents.a(com.longtailvideo.jwplayer.core.a.b.c_2.BUFFER_CHANGE, this);

        adEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_START, this);
        adEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_END, this);

        seekRangeEvents.a(ExtensionEventType.SEEK_RANGE, this);

        // Setup state
        this.duration.k(0D);
        this.position.k(0D);

        Boolean mute = playerConfig.mute;
        // A mute setting absent from the config counts as unmuted.
        this.muted.k(mute != null ? mute : false);
        this.hasMultipleCaptions.k(false);
        this.captionsEnabled.k(false);
        this.playlistItemLoaded.k(false);

        this.fullscreen.k(false);
        Integer adMarkerColor = playerConfig.adMarker;
        this.adMarker.k(adMarkerColor != null ? adMarkerColor : PlayerConfig.DEFAULT_AD_MARKER);

        this.isLive.k(false);
        this.isDvr.k(false);

        List<PlaylistItem> playlist = playerConfig.playlist;
        // A null playlist counts as a single item.
        this.hasMultiplePlaylistItems.k(playlist != null && playlist.size() > 1);

        this.inAdBreak.k(false);
        this.castingActive.k(false);
        this.fullscreenAllowed.k(playerConfig.displayConfig.allowFullscreen);
        this.nextUpVisible.k(false);

        handler.post(new d0_2(29, this, uiHandler));

        this.streamType.k(StreamType.UNKNOWN);

        // Removed again in detach.
        webBridge.l.a.add(this);

        // Reset captions and playback rate
        this.captionTracks.k(null);
        this.playbackRate.k(null);
        // Clearing the index stops onCaptionsList from re-applying a stale index from an earlier
        // attach, because the restore path requires an index above 0.
        this.captionsIndex = 0;
    }

    @Override
    public final void setVisible(Boolean visible) {
        // Every request, including setVisible(true), shows nothing while config.attached is false.
        // A null argument would fail on unboxing.
        boolean attached = config.attached;
        super.setVisible(visible && attached);
    }

    @Override
    public final void detach() {
        // detach must run before release, since release nulls the event sources unregistered here.
        super.detach();
        setupEvents.b(com.longtailvideo.jwplayer.core.a.b.g_2.SETUP_ERROR, this);

        playbackEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.FIRST_FRAME, this);
        playbackEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.PLAYBACK_RATE_CHANGED, this);
        playbackEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
        playbackEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.PAUSE, this);
        playbackEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.ERROR, this);
        playbackEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.IDLE, this);

        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST, this);
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_COMPLETE, this);

        muteEvents.b(com.longtailvideo.jwplayer.core.a.b.s_2.MUTE, this);

        fullscreenEvents.b(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);

        seekEvents.b(com.longtailvideo.jwplayer.core.a.b.p.SEEK, this);
        seekEvents.b(com.longtailvideo.jwplayer.core.a.b.p.SEEKED, this);
        seekEvents.b(com.longtailvideo.jwplayer.core.a.b.p.TIME, this);

        captionEvents.b(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_LIST, this);
        captionEvents.b(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_CHANGED, this);

        bufferEvents.b(com.longtailvideo.jwplayer.core.a.b.c_2.BUFFER_CHANGE, this);

        adEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_START, this);
        adEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_END, this);

        seekRangeEvents.b(ExtensionEventType.SEEK_RANGE, this);

        webBridge.l.a.remove(this);

        settingsHolder.b(this);
    }

    @Override
    public final void release() {
        super.release();
        playbackEvents = null;
        playlistEvents = null;
        muteEvents = null;
        seekEvents = null;
        captionEvents = null;
        bufferEvents = null;
        setupEvents = null;
        adEvents = null;
        seekRangeEvents = null;
        webBridge = null;
        settingsHolder = null;
    }


    // Event callbacks
    @Override
    public final void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        setVisible(true);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        // Hidden for the whole ad break and shown again when it ends.
        setVisible(false);
    }

    @Override
    public final void onBufferChange(BufferChangeEvent bufferChangeEvent) {
        // A numerator of -1 leaves the last buffer percentage in place.
        double numerator = bufferChangeEvent.numerator;
        if (numerator != -1D) {
            double denominator = bufferChangeEvent.denominator;

            // The product is divided by 100, truncated toward zero and made positive. For example,
            // numerator 50 and denominator 80 give 40.
            this.bufferPercent.k(Math.abs(Double.valueOf(denominator * numerator / 100D).intValue()));
        }
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedEvent captionsChangedEvent) {
        this.captionsIndex = captionsChangedEvent.codec;
        // Index 0 means captions off, and any positive index enables them.
        this.captionsEnabled.k(captionsIndex > 0);
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent captionsListEvent) {
        // Re-apply the stored captions index instead of taking over the new list
        if ((captionsIndex > 0) && captionsRestored) {
            // Returning here keeps the previous captionTracks and captionsIndex, so the new list
            // is never published.
            webBridge.d(captionsIndex);
            return;
        }

        // tracks must be non-null, since its size is read below.
        List<Caption2> list = captionsListEvent.tracks;
        this.captionTracks.k(list);
        captionsIndex = captionsListEvent.index;

        if (list.size() >= 2) {
            this.hasMultipleCaptions.k(true);
            this.captionsEnabled.k(captionsIndex > 0);
        } else {
            this.hasMultipleCaptions.k(false);
        }
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        // While errored is true, updatePlayable keeps this hidden. Only a new playlist item clears
        // the flag.
        errored = true;
        setVisible(true);

        host2.setPinned(true);
        this.errorState.k(true);
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent fullscreenEvent) {
        // The fullscreen value must be stored before updateNextUp, which reads it.
        this.fullscreen.k(fullscreenEvent.masked);
        updateNextUp();

        // Stays hidden while the player is idle.
        setVisible(playerModel.loadingState.d() != LoadingState.IDLE);
        refresh();
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        setVisible(host2.visibleOnIdle);
    }

    @Override
    public final void onMute(MuteEvent muteEvent) {
        this.muted.k(muteEvent.forced);
    }

    @Override
    public final void onPause(PauseEvent pauseEvent) {
        // While suppressed, a pause neither shows this nor updates next up.
        if (!suppressed) {
            setVisible(true);
            updateNextUp();
        }
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        host2.setPinned(webBridge.l());
        updateNextUp();
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChangedEvent) {
        this.playbackRate.k(playbackRateChangedEvent.scale);
    }

    @Override
    public final void onPlayerInitialized(Player2 player) {
        this.player = player;
    }

    @Override
    public final void onPlaylist(PlaylistEvent2 playlistEvent) {
        // updateNextUp compares against this size. An empty playlist gives 0, so no index counts
        // as having a next item.
        playlistSize = playlistEvent.cues.size();
        if (playlistEvent.cues.size() > 1) {
            hasMultiplePlaylistItems.k(true);
        } else {
            hasMultiplePlaylistItems.k(false);
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.playlistIndex = playlistItemEvent.position;
        this.playlistItemLoaded.k(false);
        this.duration.k(0D);
        this.position.k(0D);

        // Each new item clears the error state, rate and duration from the previous item and hides
        // this until later events show it again.
        this.errored = false;
        this.errorState.k(false);
        this.playbackRate.k(null);
        this.setVisible(false);

        for (Caption2 track : playlistItemEvent.cue.getTracks()) {
            int kind = track.kind;
            // A kind of 0 counts as kind 1
            if (kind == 0) {
                kind = 1;
            }
            // A track of kind 3 replaces the ad marker value that attach took from the config.
            if (kind == 3) {
                adMarker.k(103);
            }
        }
    }

    @Override
    public final void onSeek(SeekStartEvent seekStartEvent) {
        // Takes the first entry whose start and end bounds contain the timestamp, both inclusive,
        // and whose sprite is loaded. Entries without a loaded sprite are skipped, so a later
        // overlapping entry can still match.
        double timestamp = seekStartEvent.start;
        ThumbnailStore thumbnails = this.thumbnails;
        Iterator<Thumbnail> it = thumbnails.entries.iterator();
        while (it.hasNext()) {
            Thumbnail thumbnail = it.next();
            if ((timestamp >= thumbnail.start) && (timestamp <= thumbnail.end)) {
                if (thumbnails.sprites.containsKey(thumbnail.spriteKey)) {
                    Bitmap sprite = thumbnails.sprites.get(thumbnail.spriteKey);
                    final Region position = thumbnail.region;
                    // With a region the sprite is cropped to it. Without one the whole sprite is
                    // published.
                    this.thumbnail.k((position != null)
                            ?
                            Bitmap.createBitmap(sprite, position.x, position.y, position.width, position.height)
                            : sprite);
                    return;
                }
            }
        }

        // No matching entry clears the thumbnail, so a stale image is not shown.
        this.thumbnail.k(null);
    }

    @Override
    public final void onSeeked(SeekEvent seekEvent) {
        double duration = 0;
        Double dur = this.duration.d();
        if (dur != null) {
            duration = dur;
        }

        // The event's volume field serves as the new position. A duration not yet set counts as 0,
        // which updateTime reports as VOD.
        updateTime(seekEvent.volume, duration);
    }

    @Override
    public final void onSetupError(SetupErrorEvent setupErrorEvent) {
        // Unlike onError, this does not set errored, so a later updatePlayable can hide the error
        // state again.
        setVisible(true);

        host2.setPinned(true);
        this.errorState.k(true);
    }

    @Override
    public final void onTime(TimeEvent timeEvent) {
        // The event's width field is passed as the position and its height field as the duration.
        updateTime(timeEvent.width, timeEvent.height);
    }

    @Override
    public final void a(List<com.longtailvideo.jwplayer.g.a.a_2> list) {
        this.qualityLevels.k(list);
    }

    @Override
    public final void setSeekRange(SeekRangeEvent seekRangeEvent) {
        this.seekRange.k(seekRangeEvent.range);
    }

    @Override
    public final void a(com.longtailvideo.jwplayer.h.a.a_2 event) {
        // A non-null payload only ever sets the flag to true here. onPlaylist is where it can drop
        // back to false.
        if (event.a != null) {
            this.hasMultiplePlaylistItems.k(true);
        }
    }

    @Override
    public final void a(com.longtailvideo.jwplayer.h.a.b_2 event) {
        if (event.a != null) {
            this.hasMultiplePlaylistItems.k(true);
        }
    }

    /**
     * Derives the stream type, position and ended flag from one position/duration pair. The sign
     * of the duration carries the stream type, so callers must pass it unchanged, not its absolute
     * value.
     */
    public final void updateTime(double seconds, double duration) {
        // A duration of -1 marks a live stream, anything below it a DVR stream
        if (duration == -1D) {
            this.isLive.k(true);
            this.isDvr.k(false);
            this.streamType.k(StreamType.LIVE);
        } else {
            if (duration < -1D) {
                this.isDvr.k(true);
                this.isLive.k(false);
                this.streamType.k(StreamType.DVR);
            } else {
                this.streamType.k(StreamType.VOD);
                this.isLive.k(false);
                this.isDvr.k(false);
            }
        }

        this.duration.k(duration);

        // Without a seek range the threshold falls back to 30. For example, a VOD position of 45
        // then sets isEnded even though the media has not finished.
        long dvrDuration = 30L;
        SeekRange range = this.seekRange.d();
        if (range != null) {
            dvrDuration = range.dvrWindow;
        }

        // A negative position counts back from the end of the window. For example, duration -120
        // and seconds -30 give a stored position of 90.
        if (seconds < 0D) {
            seconds += Math.abs(duration);
        }

        this.position.k(seconds);
        // Live streams always count as ended. DVR and VOD streams count as ended only when the
        // position reaches the seek range's dvrWindow.
        this.isEnded.k(duration == -1D || seconds >= dvrDuration);
    }

    public final void openSettingsMenu() {
        // The constructor takes settingsModel as a ControlsCastListener, so this cast holds.
        ControlsCastListener castListener = (ControlsCastListener) settingsModel;
        HashMap views = castListener.manager.viewsByPlacement;
        PlayerUiElement element = PlayerUiElement.SETTINGS_MENU;
        // The settings menu must be registered in viewsByPlacement. A missing entry would fail on
        // the cast result.
        if (com.longtailvideo.jwplayer.i.q_2.a(((ControlsMenuBase) views.get(element)).visible.d(), false)) {
            CastControlsManager manager = castListener.manager;
            ControlsMenuBase menu = manager.viewsByPlacement.get(element);
            // Posts a visibility task with false for the menu on the manager's main handler, not
            // inline.
            ControlsVisibilityTask task = new ControlsVisibilityTask(menu, false);
            manager.mainHandler.post(task);
        }
    }

    /**
     * Next up needs a following item. For example, index 1 of 3 qualifies, but index 2 of 3 does
     * not.
     */
    public final void updateNextUp() {
        boolean hasNextItem = playlistIndex < playlistSize - 1;
        this.nextUpVisible.k(com.longtailvideo.jwplayer.i.q_2.a(this.fullscreen.d(), false) && hasNextItem);
    }

}
