/*
 * Holds the playback controls' state as LiveData fed by the player's event dispatchers. attach
 * subscribes this object to setup, playback, playlist, volume, fullscreen, seek, captions, buffer,
 * ad, seek range, cue and related-playlist events, and gives most LiveData a starting value.
 * detach removes the same subscriptions and release then drops the dispatcher references, so the
 * calls must come in the order attach, detach, release. The callbacks turn events into position,
 * duration, stream type, captions, thumbnails and visibility. updateTime classifies live, DVR and
 * VOD from the duration's value. Every visibility change also requires the AdBreakState config to
 * be attached.
 */
package app.playback;

import android.graphics.Bitmap;
import android.os.Handler;

import com.longtailvideo.jwplayer.core.webbridge.CueDispatcher;
import com.longtailvideo.jwplayer.related.RelatedPlaylistController;
import com.longtailvideo.jwplayer.related.events.RelatedItemEvent;
import com.longtailvideo.jwplayer.related.events.RelatedItemsEvent;

import app.ads.handler.AdEndHandler;

import captions.Caption2;

import player.config.PlayerConfig;

import extension.ExtensionEventType;
import extension.SeekRangeEvent;
import extension.SeekRangeListener;

import geometry.Region;

import player.LoadingState;
import player.Player2;
import player.PlayerUiElement;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import events.BufferChangeEvent;
import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import playback.event.ErrorEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.IdleEvent;
import playback.event.MuteEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import events.PlaybackRateChangedEvent;
import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;
import events.SeekedEvent;
import events.SeekingEvent;
import playback.event.SetupErrorEvent;
import playback.event.TimeEvent;

import listeners.AdBreakStartListener;
import listeners.AdBreakEndListener;
import listeners.ErrorListener;
import listeners.BufferChangeListener;
import listeners.PlayListener;
import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;
import listeners.PlaylistListener;
import listeners.PlaylistCompleteListener;
import listeners.SetupErrorListener;
import listeners.FirstFrameListener;
import listeners.FullscreenListener;
import listeners.IdleListener;
import listeners.TimeListener;
import listeners.MuteListener;
import listeners.PauseListener;
import listeners.PlaybackRateChangedListener;
import listeners.PlaylistItemListener;
import listeners.SeekListener;
import listeners.SeekedListener;

import player.media.Cue;

import seekrange.SeekRange;

import cast.CastSessionState;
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
        ErrorListener,
        AdBreakStartListener,
        BufferChangeListener,
        CaptionsChangedListener,
        CaptionsListListener,
        PauseListener,
        FirstFrameListener,
        PlayListener,
        TimeListener,
        MuteListener,
        PlaylistItemListener,
        PlaylistCompleteListener,
        PlaybackRateChangedListener,
        FullscreenListener,
        IdleListener,
        PlaylistListener,
        SeekedListener,
        SeekListener,
        AdBreakEndListener,
        SetupErrorListener,
        CueDispatcher.CueListener,
        RelatedPlaylistController.RelatedListener {
    public Player2 player;
    /** Playlist events */
    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents;
    /** Playback events */
    public com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher playbackEvents;
    /** Volume events */
    public com.longtailvideo.jwplayer.core.dispatch.VolumeDispatcher muteEvents;
    /** Fullscreen events */
    public final com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenEvents;
    /** Seek events */
    public com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher seekEvents;
    /** Captions events */
    public com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher captionEvents;
    /** Buffer events */
    public com.longtailvideo.jwplayer.core.dispatch.BufferEventDispatcher bufferEvents;
    /** Setup events */
    public com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher setupEvents;
    /** Ad events */
    public com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents;
    /** SeekRange events */
    public com.longtailvideo.jwplayer.core.dispatch.ExtensionEventDispatcher seekRangeEvents;
    /** Whether this is currently in an errored state */
    public boolean errored = false;
    /** Playback position */
    public final androidx.lifecycle.MutableLiveData<Double> position = new androidx.lifecycle.MutableLiveData<Double>();
    /** Duration of the media */
    public final androidx.lifecycle.MutableLiveData<Double> duration = new androidx.lifecycle.MutableLiveData<Double>();
    /** Muted state */
    public final androidx.lifecycle.MutableLiveData<Boolean> muted = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Whether more than one caption track is available */
    public final androidx.lifecycle.MutableLiveData<Boolean> hasMultipleCaptions = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Has any captions enabled */
    public final androidx.lifecycle.MutableLiveData<Boolean> captionsEnabled = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Current playlist index */
    public int playlistIndex = 0;
    /** Size of the current playlist */
    public int playlistSize = 0;
    /** Current captions index */
    public int captionsIndex = 0;
    /** When set, a new captions list re-applies the current captions index */
    public boolean captionsRestored = false;
    /**
     * Reset to false in attach and on every new playlist item.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> playlistItemLoaded = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Is true if the media is live */
    public final androidx.lifecycle.MutableLiveData<Boolean> isLive = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Is true if media is live w/ dvr */
    public final androidx.lifecycle.MutableLiveData<Boolean> isDvr = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Type of stream currently loaded */
    public final androidx.lifecycle.MutableLiveData<StreamType> streamType = new androidx.lifecycle.MutableLiveData<StreamType>();
    /** Is true for live media or once the position reaches the seek range threshold */
    public final androidx.lifecycle.MutableLiveData<Boolean> isEnded = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Is true if multiple playlist items are available */
    public final androidx.lifecycle.MutableLiveData<Boolean> hasMultiplePlaylistItems = new androidx.lifecycle.MutableLiveData<Boolean>();
    public final androidx.lifecycle.MutableLiveData<Boolean> inAdBreak = new androidx.lifecycle.MutableLiveData<Boolean>();
    public final androidx.lifecycle.MutableLiveData<Boolean> castingActive = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Whether the player config allows fullscreen */
    public final androidx.lifecycle.MutableLiveData<Boolean> fullscreenAllowed = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** State of next up visibility */
    public final androidx.lifecycle.MutableLiveData<Boolean> nextUpVisible = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** State of fullscreen */
    public final androidx.lifecycle.MutableLiveData<Boolean> fullscreen = new androidx.lifecycle.MutableLiveData<Boolean>();
    /** Buffer percentage */
    public final androidx.lifecycle.MutableLiveData<Integer> bufferPercent = new androidx.lifecycle.MutableLiveData<Integer>();
    /**
     * Receives the list passed to onCues by the web bridge's cue listener list, which attach joins
     * and detach leaves.
     */
    public final androidx.lifecycle.MutableLiveData<List<cues.Cue>> qualityLevels = new androidx.lifecycle.MutableLiveData<List<cues.Cue>>();
    /**
     * Holds the ad marker color: the config's adMarker or PlayerConfig.DEFAULT_AD_MARKER from
     * attach, then 103 once a playlist item carries a track whose type is 3.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> adMarker = new androidx.lifecycle.MutableLiveData<Integer>();
    /** Thumbnail for seek position */
    public final androidx.lifecycle.MutableLiveData<Bitmap> thumbnail = new androidx.lifecycle.MutableLiveData<Bitmap>();
    /** Caption tracks */
    public final androidx.lifecycle.MutableLiveData<List<Caption2>> captionTracks = new androidx.lifecycle.MutableLiveData<List<Caption2>>();
    /** Current playback rate */
    public final androidx.lifecycle.MutableLiveData<Double> playbackRate = new androidx.lifecycle.MutableLiveData<Double>();
    /** Seek range */
    public final androidx.lifecycle.MutableLiveData<SeekRange> seekRange = new androidx.lifecycle.MutableLiveData<SeekRange>();
    /** Error state */
    public final androidx.lifecycle.MutableLiveData<Boolean> errorState = new androidx.lifecycle.MutableLiveData<Boolean>();
    public final com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher secondaryConfig;
    /** Bridge to the web player */
    public com.longtailvideo.jwplayer.core.PlayerApi webBridge;
    public RelatedPlaylistController settingsHolder;
    public final AdEndHandler cueBuffer;
    /** Settings model */
    public final ControlsCastListener settingsModel;
    /**
     * Its visible LiveData is observed from attach to detach through visibleObserver.
     */
    public final ControlsViewModel uiHandler;

    /**
     * Observer registration in attach and removal in detach are both posted here. They therefore
     * run in posting order on this handler's thread rather than on the caller's.
     */
    public final Handler handler;

    /** Observer registered on uiHandler.visible in attach and removed in detach. */
    private ObserverAdapter visibleObserver;

    /**
     * Source for seek thumbnails: onSeek scans its time-ranged entries and looks up their sprite
     * bitmaps by key.
     */
    public final ThumbnailStore thumbnails;

    /**
     * Its attached value gates every call to setVisible in this class.
     */
    public final AdBreakState config;

    public PlaybackViewModel(Handler handler,
                             CastSessionState castSessionState,
                             com.longtailvideo.jwplayer.core.PlayerApi webBridge,
                             RelatedPlaylistController relatedPlaylistController,
                             com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher setupEvents,
                             com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher playbackEvents,
                             com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents,
                             com.longtailvideo.jwplayer.core.dispatch.VolumeDispatcher muteEvents,
                             com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenEvents,
                             com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher seekEvents,
                             com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher captionEvents,
                             com.longtailvideo.jwplayer.core.dispatch.BufferEventDispatcher bufferEvents,
                             com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEvents,
                             com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher secondaryConfig,
                             com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents,
                             AdEndHandler cueBuffer,
                             ControlsCastListener settingsModel,
                             ControlsViewModel uiHandler,
                             ControlsVisibilityController controlsVisibilityController,
                             ControlsVisibilityController controlsVisibilityController2,
                             ThumbnailStore thumbnails,
                             AdBreakState config,
                             com.longtailvideo.jwplayer.core.dispatch.ExtensionEventDispatcher seekRangeEvents) {
        // Only stores the collaborators; nothing is subscribed until attach, so events sent before
        // attach do not reach this object.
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
    public final void onFirstFrame() {
        // The script passes the web player's cues, serialized with JSON.stringify, to
        // WebResultHandler.getCues. The controls are then shown, subject to the attached check in
        // setVisible.
        webBridge.h.a("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));");
        setVisible(true);
    }

    @Override
    public final void onPlaylistComplete() {
        // Shows the controls at the end of the playlist unless the current item errored. errored
        // is set in onError and cleared by onPlaylistItem, so only an error since the last item
        // counts.
        setVisible(!errored);
    }

    @Override
    public final void setSuppressed(boolean suppress) {
        suppressed = suppress;
        // The flag is always stored, but visibility follows it only while loading, playing or
        // paused. In any other state, the next call to setVisible decides. onPause reads the flag
        // and does not show the controls while it is set.
        LoadingState loadingState = settings.loadingState.getValue();
        if (loadingState == LoadingState.LOADING || loadingState == LoadingState.PLAYING || loadingState == LoadingState.PAUSED) {
            setVisible(!suppress);
        }
    }

    @Override
    public final void attach(PlayerConfig playerConfig) {
        // super.attach runs first. Each addListener below has a matching removeListener in detach.
        // A listener added here without its counterpart there would keep this object subscribed
        // after detach.
        super.attach(playerConfig);
        // Setup event listeners
        settingsHolder.addListener(this);

        setupEvents.addListener(com.longtailvideo.jwplayer.core.event.SetupEvent.SETUP_ERROR, this);
        playbackEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.FIRST_FRAME, this);
        playbackEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        playbackEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
        playbackEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PAUSE, this);
        playbackEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.IDLE, this);
        playbackEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.ERROR, this);

        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST, this);
        playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_COMPLETE, this);

        muteEvents.addListener(com.longtailvideo.jwplayer.core.event.VolumeEvent.MUTE, this);

        fullscreenEvents.addListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);

        seekEvents.addListener(com.longtailvideo.jwplayer.core.event.SeekEvent.SEEKED, this);
        seekEvents.addListener(com.longtailvideo.jwplayer.core.event.SeekEvent.SEEK, this);
        seekEvents.addListener(com.longtailvideo.jwplayer.core.event.SeekEvent.TIME, this);

        captionEvents.addListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_LIST, this);
        captionEvents.addListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_CHANGED, this);

        bufferEvents.addListener(com.longtailvideo.jwplayer.core.event.BufferEvent.BUFFER_CHANGE, this);

        adEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_START, this);
        adEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_END, this);

        seekRangeEvents.addListener(ExtensionEventType.SEEK_RANGE, this);

        // Setup state
        this.duration.setValue(0D);
        this.position.setValue(0D);

        Boolean mute = playerConfig.mute;
        // A missing mute setting in the config counts as unmuted.
        this.muted.setValue(mute != null ? mute : false);
        this.hasMultipleCaptions.setValue(false);
        this.captionsEnabled.setValue(false);
        this.playlistItemLoaded.setValue(false);

        this.fullscreen.setValue(false);
        Integer adMarkerColor = playerConfig.adMarker;
        // Without a configured color the marker falls back to PlayerConfig.DEFAULT_AD_MARKER.
        this.adMarker.setValue(adMarkerColor != null ? adMarkerColor : PlayerConfig.DEFAULT_AD_MARKER);

        this.isLive.setValue(false);
        this.isDvr.setValue(false);

        List<Cue> playlist = playerConfig.playlist;
        // Starts from the config playlist: a null or one-item list gives false, and two or more
        // items give true. onPlaylist and the related feed callbacks update it later.
        this.hasMultiplePlaylistItems.setValue(playlist != null && playlist.size() > 1);

        this.inAdBreak.setValue(false);
        this.castingActive.setValue(false);
        this.fullscreenAllowed.setValue(playerConfig.isFullscreenButtonEnabled());
        this.nextUpVisible.setValue(false);

        // The observer is kept in a field so detach can remove the same instance. The
        // observeForever call is posted to the handler rather than made here, so it runs on that
        // handler's thread.
        final ObserverAdapter observer = new ObserverAdapter(this, 0);
        visibleObserver = observer;
        handler.post(() -> uiHandler.visible.observeForever(observer));

        this.streamType.setValue(StreamType.UNKNOWN);

        // Registers this object with the web bridge's cue listener list, which is how onCues
        // receives lists; detach removes it.
        webBridge.l.cueListeners.add(this);

        // Reset captions and playback rate
        this.captionTracks.setValue(null);
        this.playbackRate.setValue(null);
        // captionsIndex goes back to 0, the value onCaptionsChanged treats as captions off, so
        // onCaptionsList does not re-apply a stale index.
        this.captionsIndex = 0;
    }

    @Override
    public final void setVisible(Boolean visible) {
        // Every visibility request, including true ones, is combined with config.attached, so the
        // controls stay hidden while the AdBreakState is not attached. For example,
        // setVisible(true) with attached false passes false to the base class.
        boolean attached = config.attached;
        super.setVisible(visible && attached);
    }

    @Override
    public final void detach() {
        super.detach();
        // Removes every listener attach added, so no event callback reaches this object after
        // detach. A listener added in attach but missing here would keep firing.
        setupEvents.removeListener(com.longtailvideo.jwplayer.core.event.SetupEvent.SETUP_ERROR, this);

        playbackEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.FIRST_FRAME, this);
        playbackEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        playbackEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
        playbackEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PAUSE, this);
        playbackEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.ERROR, this);
        playbackEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.IDLE, this);

        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST, this);
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_COMPLETE, this);

        muteEvents.removeListener(com.longtailvideo.jwplayer.core.event.VolumeEvent.MUTE, this);

        fullscreenEvents.removeListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);

        seekEvents.removeListener(com.longtailvideo.jwplayer.core.event.SeekEvent.SEEK, this);
        seekEvents.removeListener(com.longtailvideo.jwplayer.core.event.SeekEvent.SEEKED, this);
        seekEvents.removeListener(com.longtailvideo.jwplayer.core.event.SeekEvent.TIME, this);

        captionEvents.removeListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_LIST, this);
        captionEvents.removeListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_CHANGED, this);

        bufferEvents.removeListener(com.longtailvideo.jwplayer.core.event.BufferEvent.BUFFER_CHANGE, this);

        adEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_START, this);
        adEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_END, this);

        seekRangeEvents.removeListener(ExtensionEventType.SEEK_RANGE, this);

        webBridge.l.cueListeners.remove(this);

        // The observer is read into a local before the field is cleared, because the posted
        // removal runs later and must still see the instance that attach registered.
        final ObserverAdapter observer = visibleObserver;
        visibleObserver = null;
        handler.post(() -> uiHandler.visible.removeObserver(observer));

        settingsHolder.removeListener(this);
    }

    @Override
    public final void release() {
        super.release();
        // Call only after detach: detach dereferences these fields, which are null from here on.
        // fullscreenEvents is final and is not cleared.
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
        // Ad break start hides the controls and ad break end shows them again. Both still pass
        // through the attached check in setVisible.
        setVisible(true);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        setVisible(false);
    }

    @Override
    public final void onBufferChange(BufferChangeEvent bufferChangeEvent) {
        // A bufferPercent of -1 leaves the stored value untouched. Otherwise the stored value is
        // duration times percent over 100, truncated and made non-negative. For example, duration
        // 120 with 50 percent gives 60, and duration -60 with 50 percent gives 30.
        double numerator = bufferChangeEvent.bufferPercent;
        if (numerator != -1D) {
            double denominator = bufferChangeEvent.duration;

            this.bufferPercent.setValue(Math.abs(Double.valueOf(denominator * numerator / 100D).intValue()));
        }
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedEvent captionsChangedEvent) {
        // The event's codec field is taken as the selected track index. Index 0 counts as captions
        // off and any positive index as on.
        this.captionsIndex = captionsChangedEvent.codec;
        this.captionsEnabled.setValue(captionsIndex > 0);
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent captionsListEvent) {
        // Re-apply the stored captions index instead of taking over the new list
        if ((captionsIndex > 0) && captionsRestored) {
            webBridge.d(captionsIndex);
            return;
        }

        // Otherwise the new list and its selected index replace the stored ones. captionsEnabled
        // is updated only when there are at least two tracks, so with zero or one track it keeps
        // its previous value.
        List<Caption2> list = captionsListEvent.tracks;
        this.captionTracks.setValue(list);
        captionsIndex = captionsListEvent.index;

        if (list.size() >= 2) {
            this.hasMultipleCaptions.setValue(true);
            this.captionsEnabled.setValue(captionsIndex > 0);
        } else {
            this.hasMultipleCaptions.setValue(false);
        }
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        // The controls are shown and host2 is pinned. errored makes a later onPlaylistComplete
        // hide the controls. onPlaylistItem clears both errored and errorState.
        errored = true;
        setVisible(true);

        host2.setPinned(true);
        this.errorState.setValue(true);
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent fullscreenEvent) {
        // The fullscreen LiveData must be updated before updateNextUp, which reads it. The
        // controls then stay visible in every loading state except IDLE, and closeHost runs last.
        this.fullscreen.setValue(fullscreenEvent.masked);
        updateNextUp();

        setVisible(settings.loadingState.getValue() != LoadingState.IDLE);
        closeHost();
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        // Idle visibility is whatever host2.visibleOnIdle holds.
        setVisible(host2.visibleOnIdle);
    }

    @Override
    public final void onMute(MuteEvent muteEvent) {
        this.muted.setValue(muteEvent.muted);
    }

    @Override
    public final void onPause(PauseEvent pauseEvent) {
        // While suppressed, a pause neither shows the controls nor refreshes the next-up state.
        if (!suppressed) {
            setVisible(true);
            updateNextUp();
        }
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        // host2's pinned state follows webBridge.l() on each play, and next up is recomputed.
        host2.setPinned(webBridge.l());
        updateNextUp();
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChangedEvent) {
        this.playbackRate.setValue(playbackRateChangedEvent.rate);
    }

    @Override
    public final void onPlayerInitialized(Player2 player) {
        this.player = player;
    }

    @Override
    public final void onPlaylist(PlaylistEvent2 playlistEvent) {
        // playlistSize feeds updateNextUp. For example, three cues give size 3 and multiple items
        // true, while one cue gives false.
        playlistSize = playlistEvent.cues.size();
        if (playlistEvent.cues.size() > 1) {
            hasMultiplePlaylistItems.setValue(true);
        } else {
            hasMultiplePlaylistItems.setValue(false);
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Each new item resets position, duration, error state and playback rate, and hides the
        // controls; onFirstFrame is one of the calls that shows them again. The index stored here
        // is what updateNextUp compares against playlistSize.
        this.playlistIndex = playlistItemEvent.position;
        this.playlistItemLoaded.setValue(false);
        this.duration.setValue(0D);
        this.position.setValue(0D);

        this.errored = false;
        this.errorState.setValue(false);
        this.playbackRate.setValue(null);
        this.setVisible(false);

        // A track of type 3 anywhere in the item sets adMarker to 103; other tracks leave it as it
        // was.
        for (Caption2 track : playlistItemEvent.cue.tracks) {
            int kind = track.type;
            // A kind of 0 counts as kind 1
            if (kind == 0) {
                kind = 1;
            }
            if (kind == 3) {
                adMarker.setValue(103);
            }
        }
    }

    @Override
    public final void onSeek(SeekingEvent seekStartEvent) {
        // Scans the entries in order and uses the first one whose inclusive start-to-end range
        // contains the seek offset and whose sprite is already in sprites. An entry whose sprite
        // is missing is skipped and the scan continues. With a region, the thumbnail is that crop
        // of the sprite; otherwise it is the whole sprite. If nothing matches, thumbnail becomes
        // null. For example, offset 12 matches an entry spanning 10 to 20.
        double timestamp = seekStartEvent.offset;
        ThumbnailStore thumbnails = this.thumbnails;
        Iterator<Thumbnail> it = thumbnails.entries.iterator();
        while (it.hasNext()) {
            Thumbnail thumbnail = it.next();
            if ((timestamp >= thumbnail.start) && (timestamp <= thumbnail.end)) {
                if (thumbnails.sprites.containsKey(thumbnail.spriteKey)) {
                    Bitmap sprite = thumbnails.sprites.get(thumbnail.spriteKey);
                    final Region position = thumbnail.region;
                    this.thumbnail.setValue((position != null)
                            ?
                            Bitmap.createBitmap(sprite, position.x, position.y, position.width, position.height)
                            : sprite);
                    return;
                }
            }
        }

        this.thumbnail.setValue(null);
    }

    @Override
    public final void onSeeked(SeekedEvent seekEvent) {
        // A duration that was never set (null) is read as 0, which updateTime classifies as VOD.
        // The seeked position then replaces the stored one.
        double duration = 0;
        Double dur = this.duration.getValue();
        if (dur != null) {
            duration = dur;
        }

        updateTime(seekEvent.position, duration);
    }

    @Override
    public final void onSetupError(SetupErrorEvent setupErrorEvent) {
        // Unlike onError, this leaves errored false, so onPlaylistComplete does not hide the
        // controls because of a setup error.
        setVisible(true);

        host2.setPinned(true);
        this.errorState.setValue(true);
    }

    @Override
    public final void onTime(TimeEvent timeEvent) {
        // The event's input is taken as the position and its output as the duration.
        updateTime(timeEvent.input, timeEvent.output);
    }

    @Override
    public final void onCues(List<cues.Cue> list) {
        this.qualityLevels.setValue(list);
    }

    @Override
    public final void setSeekRange(SeekRangeEvent seekRangeEvent) {
        this.seekRange.setValue(seekRangeEvent.range);
    }

    @Override
    public final void onItemChanged(RelatedItemEvent event) {
        // A non-null related item here, or a non-null item list in onFeedUpdated, marks multiple
        // items as available. A null one leaves the value unchanged.
        if (event.item != null) {
            this.hasMultiplePlaylistItems.setValue(true);
        }
    }

    @Override
    public final void onFeedUpdated(RelatedItemsEvent event) {
        if (event.items != null) {
            this.hasMultiplePlaylistItems.setValue(true);
        }
    }

    /**
     * Called from onTime and onSeeked. It sets stream type, duration, position and isEnded
     * together, so all four come from the same pair of inputs.
     */
    public final void updateTime(double seconds, double duration) {
        // A duration of -1 marks a live stream, anything below it a DVR stream
        if (duration == -1D) {
            this.isLive.setValue(true);
            this.isDvr.setValue(false);
            this.streamType.setValue(StreamType.LIVE);
        } else {
            if (duration < -1D) {
                this.isDvr.setValue(true);
                this.isLive.setValue(false);
                this.streamType.setValue(StreamType.DVR);
            } else {
                this.streamType.setValue(StreamType.VOD);
                this.isLive.setValue(false);
                this.isDvr.setValue(false);
            }
        }

        this.duration.setValue(duration);

        // The threshold for isEnded defaults to 30. It is replaced by the dvrWindow of the seek
        // range, once setSeekRange has stored one.
        long dvrDuration = 30L;
        SeekRange range = this.seekRange.getValue();
        if (range != null) {
            dvrDuration = range.dvrWindow;
        }

        // A negative position is taken as relative to the end: with duration -120 (DVR) and
        // seconds -30, the stored position is 90.
        if (seconds < 0D) {
            seconds += Math.abs(duration);
        }

        this.position.setValue(seconds);
        // Live streams always count as ended. Otherwise ended means the position is at or past the
        // threshold, so with no seek range a VOD at 45 seconds gives true and one at 10 gives
        // false.
        this.isEnded.setValue(duration == -1D || seconds >= dvrDuration);
    }

    public final void openSettingsMenu() {
        // If the menu registered under SETTINGS_MENU is visible, a ControlsVisibilityTask with
        // false for that menu is posted to the manager's handler. The change therefore happens
        // there, not during this call. A menu that is not visible, or whose visible value is null,
        // is left alone.
        ControlsCastListener castListener = (ControlsCastListener) settingsModel;
        HashMap<PlayerUiElement, ControlsMenuBase> views = castListener.manager.viewsByPlacement;
        PlayerUiElement element = PlayerUiElement.SETTINGS_MENU;
        // The settings menu must be registered in viewsByPlacement. A missing entry would fail on
        // the lookup's result.
        if (Boolean.TRUE.equals(views.get(element).visible.getValue())) {
            CastControlsManager manager = castListener.manager;
            ControlsMenuBase menu = manager.viewsByPlacement.get(element);
            ControlsVisibilityTask task = new ControlsVisibilityTask(menu, false);
            manager.handler.post(task);
        }
    }

    public final void updateNextUp() {
        // The last index is playlistSize - 1, so with 3 items index 1 has a next item and index 2
        // does not; an empty playlist never has one. Next up shows only when fullscreen is also
        // true, and a null fullscreen value counts as false.
        boolean hasNextItem = playlistIndex < playlistSize - 1;
        this.nextUpVisible.setValue(Boolean.TRUE.equals(this.fullscreen.getValue()) && hasNextItem);
    }

}
