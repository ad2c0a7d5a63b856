/*
 * Turns player, playlist, ad, fullscreen and cast events into Boolean and String LiveData flags
 * that the playback controls observe. attach stores the PlayerConfig, resets the flags to their
 * starting values and registers this object on each dispatcher. From then on each handler rewrites
 * only its own subset of flags, while isLive, playlistSize, hasError, autoplayHandled and
 * castStarted carry state from one event to the next. detach removes the registrations and clears
 * playerConfig, and release then drops the dispatcher references. onPlay, onFullscreen and
 * onPlaylistComplete dereference playerConfig, so they must only run between attach and detach.
 */
package app.playback;

import androidx.lifecycle.MutableLiveData;

import cast.CastSessionState;
import player.config.PlayerConfig;
import ui.controls.CastDisconnectListener;
import ui.controls.ControlsVisibilityController;
import com.longtailvideo.jwplayer.pip.PipManager;
import player.LoadingState;
import player.PlayerUiElement;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.BufferEvent;
import playback.event.CastEvent;
import playback.event.ErrorEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;
import playback.event.ReadyEvent;
import playback.event.SetupErrorEvent;
import playback.event.TimeEvent;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.BufferListener;
import listeners.CastListener;
import listeners.ErrorListener;
import listeners.FullscreenListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import listeners.ReadyListener;
import listeners.SetupErrorListener;
import listeners.TimeListener;

public final class PlaybackStateViewModel extends MenuBase implements AdBreakEndListener, AdBreakStartListener,
		BufferListener, CastListener, ErrorListener, FullscreenListener, IdleListener, PauseListener, PlayListener,
		PlaylistListener, PlaylistCompleteListener, PlaylistItemListener, ReadyListener, SetupErrorListener,
		TimeListener {
	/**
	 * Set by onError and onSetupError and cleared by onIdle and onReady; while it is true,
	 * onFullscreen keeps the cast and fullscreen buttons hidden whatever the event says.
	 */
	public boolean hasError = false;
	/**
	 * Starts false, so an idle that arrives before any ready, play or playlist-complete event can
	 * still show adBreakVisible and nextVisible.
	 */
	public boolean autoplayHandled = false;
	/**
	 * Written only by onTime; while true, onPlay and onPause leave liveVisible and castVisible as
	 * they are instead of showing them.
	 */
	public boolean isLive = false;
	/**
	 * Copied from each playlist item event's position and not read anywhere in this class.
	 */
	public int playlistIndex = 0;
	/**
	 * Not assigned in this class, so it stays false unless set from outside; onPlay copies it into
	 * controlsVisible.
	 */
	public boolean pendingAutoplay;
	/**
	 * Set by attach and nulled by detach.
	 */
	public PlayerConfig playerConfig;
	/**
	 * Only used to reach the CastMenu stored under PlayerUiElement.CASTING_MENU in its manager's
	 * viewsByPlacement map.
	 */
	public CastDisconnectListener castMenuProvider;
	/**
	 * onPlay calls l() on it to decide whether the cast and fullscreen buttons may be shown.
	 */
	public com.longtailvideo.jwplayer.core.PlayerApi playerApi;

	/**
	 * These dispatchers are kept so detach can unregister from the same objects attach registered
	 * with; release nulls all of them except the final castEvents.
	 */
	public com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher readyEvents;
	public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents;
	public com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher timeEvents;
	public com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher playerEvents;
	public com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents;
	public com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenEvents;
	public final com.longtailvideo.jwplayer.core.dispatch.CastEventDispatcher castEvents;
	/**
	 * Number of cues in the last playlist event; onPlay and onPause show replayVisible only when
	 * it exceeds 1, so 3 cues show it and 1 cue hides it.
	 */
	public int playlistSize = 0;

	/**
	 * Flags a handler does not set keep their last value, so the visible state depends on the
	 * order of events as well as on the last one.
	 */
	public final MutableLiveData<Boolean> playVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> pauseVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> replayVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> liveVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> castVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> bufferingVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> fullscreenVisible = new MutableLiveData<>();

	/**
	 * Filled by onPlaylistItem with "" in place of a null title or description, and reset to "" by
	 * attach.
	 */
	public final MutableLiveData<String> title = new MutableLiveData<>();
	public final MutableLiveData<Boolean> castButtonVisible = new MutableLiveData<>();
	public final MutableLiveData<String> description = new MutableLiveData<>();
	public final MutableLiveData<Boolean> fullscreenButtonVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> nextVisible = new MutableLiveData<>();

	/**
	 * Mirrors the last fullscreen event's masked value; onPlay and onPlaylistComplete test it with
	 * Boolean.TRUE.equals, so a null value counts as false.
	 */
	public final MutableLiveData<Boolean> adControlsVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> adBreakVisible = new MutableLiveData<>();

	/**
	 * Its enabled LiveData gates setVisible while the loading state is PLAYING, and it gates
	 * onIdle's one-time flags.
	 */
	public final AdBreakState config;
	public PipManager.OnPipIconClickListener stateHolder;

	/**
	 * Set by onCast so the next onIdle skips the ad-break and next flags; that onIdle then clears
	 * it.
	 */
	public boolean castStarted;

	public PlaybackStateViewModel(CastSessionState castState, com.longtailvideo.jwplayer.core.PlayerApi playerApi, com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher playerEvents,
			com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEvents, com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher readyEvents, com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents,
			com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher timeEvents, com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents, com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher fullscreenEvents, com.longtailvideo.jwplayer.core.dispatch.CastEventDispatcher castEvents, ControlsVisibilityController visibilityController,
			ControlsVisibilityController controlManager, AdBreakState adState, CastDisconnectListener castListener) {
		// controlsEvents goes only to the superclass. The two ControlsVisibilityController
		// arguments share a type and are passed in swapped order, controlManager second and
		// visibilityController last, so mixing them up compiles silently.
		super(controlsEvents, controlManager, castState, visibilityController);
		this.castMenuProvider = castListener;
		this.playerApi = playerApi;
		this.readyEvents = readyEvents;
		this.playlistEvents = playlistEvents;
		this.timeEvents = timeEvents;
		this.playerEvents = playerEvents;
		this.adEvents = adEvents;
		this.config = adState;
		this.fullscreenEvents = fullscreenEvents;
		this.castEvents = castEvents;
		this.castStarted = false;
	}

	/**
	 * autoplayHandled is set so the idle that follows completion does not show adBreakVisible and
	 * nextVisible. With the fullscreen button enabled but adControlsVisible still null,
	 * fullscreenButtonVisible becomes false.
	 */
	@Override
	public final void onPlaylistComplete() {
		autoplayHandled = true;
		this.setVisible(true);
		this.loadingVisible.setValue(true);
		this.pauseVisible.setValue(false);
		this.playVisible.setValue(false);
		this.replayVisible.setValue(false);
		this.liveVisible.setValue(false);
		this.castVisible.setValue(false);
		this.bufferingVisible.setValue(false);
		this.castButtonVisible.setValue(playerConfig.isCastButtonEnabled() && Boolean.TRUE.equals(this.adControlsVisible.getValue()));
		this.fullscreenButtonVisible.setValue(playerConfig.isFullscreenButtonEnabled() && Boolean.TRUE.equals(this.adControlsVisible.getValue()));
		this.adBreakVisible.setValue(false);
	}

	/**
	 * The flag is always stored, but visibility changes only in the LOADING, PLAYING or PAUSED
	 * state. For example, suppress=true while PAUSED calls setVisible(false), while any other
	 * state, including a null value, leaves visibility untouched.
	 */
	@Override
	public final void setSuppressed(boolean suppress) {
		this.suppressed = suppress;
		final LoadingState currentState = settings.loadingState.getValue();
		if (currentState == LoadingState.LOADING || currentState == LoadingState.PLAYING || currentState == LoadingState.PAUSED) {
			this.setVisible(!suppress);
		}
	}

	/**
	 * Registers 15 listener pairs; detach removes the same 15, so an event type added here must
	 * also be removed there.
	 */
	@Override
	public final void attach(PlayerConfig playerConfig) {
		super.attach(playerConfig);
		this.playerConfig = playerConfig;

		this.playVisible.setValue(false);
		this.pauseVisible.setValue(false);
		this.replayVisible.setValue(false);
		this.liveVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.castVisible.setValue(false);
		this.bufferingVisible.setValue(false);
		this.fullscreenVisible.setValue(false);
		this.nextVisible.setValue(false);
		this.adControlsVisible.setValue(false);
		// Unlike the other flags, adBreakVisible starts shown.
		this.adBreakVisible.setValue(true);

		playerEvents.addListener(com.longtailvideo.jwplayer.core.event.SetupEvent.READY, this);
		playerEvents.addListener(com.longtailvideo.jwplayer.core.event.SetupEvent.SETUP_ERROR, this);
		readyEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.ERROR, this);
		readyEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
		readyEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PAUSE, this);
		readyEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.IDLE, this);
		readyEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.BUFFER, this);
		playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_COMPLETE, this);
		playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
		playlistEvents.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST, this);
		timeEvents.addListener(com.longtailvideo.jwplayer.core.event.SeekEvent.TIME, this);

		adEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_START, this);
		adEvents.addListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_END, this);

		fullscreenEvents.addListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);
		castEvents.addListener(com.longtailvideo.jwplayer.core.event.CastEvent.CAST, this);

		// Goes through the overriding setVisible, so in the PLAYING state the ad state's enabled
		// flag can still hide the controls.
		this.setVisible(playerConfig.uiConfig.controlsEnabled);

		this.title.setValue("");
		this.description.setValue("");
		this.castButtonVisible.setValue(playerConfig.isCastButtonEnabled());
		this.fullscreenButtonVisible.setValue(playerConfig.isFullscreenButtonEnabled());

		// Clears a cast seen before an earlier detach so it cannot make the first idle after this
		// attach skip its flags.
		this.castStarted = false;
	}

	/**
	 * Only in the PLAYING state is the request ANDed with config.enabled. With visible=true,
	 * PLAYING and enabled null the superclass receives false; in PAUSED it receives true
	 * unchanged. In PLAYING, && unboxes visible, so a null argument throws NullPointerException.
	 */
	@Override
	public final void setVisible(Boolean visible) {
		boolean supportAds = settings.loadingState.getValue() == LoadingState.PLAYING;
		if (supportAds) {
			visible = visible && Boolean.TRUE.equals(this.config.enabled.getValue());
		}
		super.setVisible(visible);
	}


	@Override
	public final void detach() {
		// The superclass detaches first, then the same dispatcher and event pairs that attach
		// added are removed.
		super.detach();
		playerEvents.removeListener(com.longtailvideo.jwplayer.core.event.SetupEvent.SETUP_ERROR, this);
		playerEvents.removeListener(com.longtailvideo.jwplayer.core.event.SetupEvent.READY, this);
		readyEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
		readyEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PAUSE, this);
		readyEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.ERROR, this);
		readyEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.IDLE, this);
		readyEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.BUFFER, this);
		playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_COMPLETE, this);
		playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
		playlistEvents.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST, this);
		timeEvents.removeListener(com.longtailvideo.jwplayer.core.event.SeekEvent.TIME, this);
		adEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_START, this);
		adEvents.removeListener(com.longtailvideo.jwplayer.core.event.AdEvent.AD_BREAK_END, this);

		fullscreenEvents.removeListener(com.longtailvideo.jwplayer.core.event.FullscreenEvent.FULLSCREEN, this);
		castEvents.removeListener(com.longtailvideo.jwplayer.core.event.CastEvent.CAST, this);
		// Handlers that read playerConfig rely on the removals above having run first, since they
		// would now dereference null.
		playerConfig = null;
	}

	@Override
	public final void release() {
		// attach and detach dereference the fields nulled here, so release must follow detach and
		// cannot be followed by another attach.
		super.release();
		playerApi = null;
		readyEvents = null;
		playlistEvents = null;
		timeEvents = null;
		playerEvents = null;
		adEvents = null;
		fullscreenEvents = null;
		castMenuProvider = null;
	}

	/**
	 * The cast assumes the CASTING_MENU entry is a CastMenu, and the same LiveData instance is
	 * returned on each call.
	 */
	public final MutableLiveData getCastingMenuVisibility() {
		CastMenu castMen = (CastMenu) ((CastDisconnectListener) castMenuProvider).manager.viewsByPlacement.get(PlayerUiElement.CASTING_MENU);
		return castMen.isConnected;
	}

	/**
	 * Same lookup as getCastingMenuVisibility, returning the menu's selectedRouteName LiveData.
	 */
	public final MutableLiveData getCastingMenuState() {
		CastMenu castMen = (CastMenu) ((CastDisconnectListener) castMenuProvider).manager.viewsByPlacement.get(PlayerUiElement.CASTING_MENU);
		return castMen.selectedRouteName;
	}

	/** Ends the session of the cast device playing, when the cast framework is at hand. */
	public final void stopCasting() {
		// Same CASTING_MENU lookup; endCurrentSession(true) is called only when isAvailable()
		// returns true.
		CastMenu castMen = (CastMenu) castMenuProvider.manager.viewsByPlacement.get(PlayerUiElement.CASTING_MENU);
		if (castMen.isAvailable()) {
			castMen.sessionManager.endCurrentSession(true);
		}
	}

	/** After play or pause is clicked, the controls hide once the controller's delay has passed. */
	public final void onPlaybackControlClicked() {
		host2.scheduleHide();
	}

	/**
	 * Shared by onError and onSetupError. It hides every playback flag and controlsVisible but
	 * leaves the cast and fullscreen buttons alone, and onFullscreen then keeps those hidden
	 * through hasError.
	 */
	public final void showErrorState() {
		this.setVisible(true);
		this.replayVisible.setValue(false);
		this.liveVisible.setValue(false);
		this.castVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.bufferingVisible.setValue(false);
		this.playVisible.setValue(false);
		this.pauseVisible.setValue(false);
		this.controlsVisible.setValue(false);
		this.adBreakVisible.setValue(false);
	}

	/**
	 * suppressed is cleared before onPlay runs so the play-state visibility is not held back.
	 * onPlay never reads its event, so passing null is allowed.
	 */
	@Override
	public final void onAdBreakEnd(AdBreakEndEvent event) {
		this.suppressed = false;
		this.onPlay(null);
	}

	/**
	 * Suppression lasts until onAdBreakEnd, onPlaylistItem, onReady or setSuppressed clears it.
	 */
	@Override
	public final void onAdBreakStart(AdBreakStartEvent event) {
		this.setVisible(Boolean.valueOf(false));
		this.suppressed = true;
	}

	/**
	 * Leaves only bufferingVisible shown among the playback flags.
	 */
	@Override
	public final void onBuffer(BufferEvent event) {
		this.setVisible(true);
		this.replayVisible.setValue(false);
		this.liveVisible.setValue(false);
		this.castVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.playVisible.setValue(false);
		this.pauseVisible.setValue(false);
		this.bufferingVisible.setValue(true);
	}

	/**
	 * Sets the same flags as onBuffer and also records castStarted for the next onIdle.
	 */
	@Override
	public final void onCast(CastEvent event) {
		this.setVisible(true);
		this.replayVisible.setValue(false);
		this.liveVisible.setValue(false);
		this.castVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.playVisible.setValue(false);
		this.pauseVisible.setValue(false);
		this.bufferingVisible.setValue(true);
		this.castStarted = true;
	}

	@Override
	public final void onError(ErrorEvent event) {
		this.hasError = true;
		showErrorState();
	}

	/**
	 * Each button needs three conditions. With cast enabled and masked true, an earlier error
	 * still gives castButtonVisible false.
	 */
	@Override
	public final void onFullscreen(FullscreenChangeEvent event) {
		this.adControlsVisible.setValue(event.masked);
		this.fullscreenVisible.setValue(event.masked);
		this.castButtonVisible.setValue(playerConfig.isCastButtonEnabled() && event.masked && !this.hasError);
		this.fullscreenButtonVisible.setValue(playerConfig.isFullscreenButtonEnabled() && event.masked && !this.hasError);
	}

	/**
	 * adBreakVisible and nextVisible are shown at most once per idle stretch. onPlay clears
	 * autoplayHandled and this sets it again. onReady and onPlaylistComplete set it, so an
	 * idle before any play skips them.
	 */
	@Override
	public final void onIdle(IdleEvent event) {
		this.hasError = false;
		this.setVisible(true);
		if (Boolean.TRUE.equals(this.config.enabled.getValue()) && !this.autoplayHandled && !this.castStarted) {
			this.adBreakVisible.setValue(true);
			this.nextVisible.setValue(true);
			this.autoplayHandled = true;
		}
		// Cleared on every idle, so only the first idle after a cast event skips the flags.
		this.castStarted = false;
	}

	/**
	 * For a live stream, liveVisible and castVisible keep whatever onTime last set, since only
	 * non-live playback shows them here.
	 */
	@Override
	public final void onPause(PauseEvent event) {
		this.setVisible(true);
		this.playVisible.setValue(true);
		this.pauseVisible.setValue(false);
		this.bufferingVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.replayVisible.setValue(this.playlistSize > 1);
		if (!this.isLive) {
			this.liveVisible.setValue(true);
			this.castVisible.setValue(true);
		}
	}

	@Override
	public final void onPlay(PlayEvent event) {
		// Clearing this lets the next idle show adBreakVisible and nextVisible once more.
		this.autoplayHandled = false;
		this.adBreakVisible.setValue(false);
		this.setVisible(true);
		this.playVisible.setValue(false);
		this.pauseVisible.setValue(true);
		if (!this.isLive) {
			this.liveVisible.setValue(true);
			this.castVisible.setValue(true);
		}
		this.bufferingVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.replayVisible.setValue(this.playlistSize > 1);
		// Both buttons need the config switch, adControlsVisible exactly TRUE and playerApi.l()
		// false; any one failing hides the button.
		this.castButtonVisible.setValue(playerConfig.isCastButtonEnabled() && Boolean.TRUE.equals(this.adControlsVisible.getValue()) && !this.playerApi.l());
		this.fullscreenButtonVisible.setValue(playerConfig.isFullscreenButtonEnabled() && Boolean.TRUE.equals(this.adControlsVisible.getValue()) && !this.playerApi.l());
		this.controlsVisible.setValue(this.pendingAutoplay);
	}

	@Override
	public final void onPlaylist(PlaylistEvent2 event) {
		// An empty cue list gives 0, which hides replayVisible on the next play or pause.
		this.playlistSize = event.cues.size();
	}

	@Override
	public final void onPlaylistItem(PlaylistItemEvent event) {
		String title = java.util.Objects.toString(event.cue.title, "");
		String desc  = java.util.Objects.toString(event.cue.description, "");
		this.title.setValue(title);
		this.description.setValue(desc);
		// A new item also lifts any suppression left from the previous one.
		this.playlistIndex = event.position;
		this.suppressed = false;
	}

	/**
	 * Shows only play. autoplayHandled is set so that an idle before the first play does not show
	 * adBreakVisible and nextVisible.
	 */
	@Override
	public final void onReady(ReadyEvent event) {
		this.hasError = false;
		this.suppressed = false;
		this.autoplayHandled = true;
		this.setVisible(true);
		this.playVisible.setValue(true);
		this.pauseVisible.setValue(false);
		this.loadingVisible.setValue(false);
		this.bufferingVisible.setValue(false);
		this.replayVisible.setValue(false);
		this.liveVisible.setValue(false);
		this.castVisible.setValue(false);
		this.castButtonVisible.setValue(false);
		this.fullscreenButtonVisible.setValue(false);
		this.controlsVisible.setValue(false);
	}

	@Override
	public final void onSetupError(SetupErrorEvent event) {
		this.hasError = true;
		showErrorState();
	}

	@Override
	public final void onTime(TimeEvent event) {
		// event.output of -1 marks a live stream. Once isLive is set, later -1 ticks return here,
		// so live and cast are hidden only on the first live tick.
		final double dur = event.output;
		if (dur == -1 && isLive) {
			return;
		}
		if (dur == -1) {
			// Live
			isLive = true;
			this.liveVisible.setValue(false);
			this.castVisible.setValue(false);
			return;
		}
		// Any other value resets isLive, so the next -1 counts as a first live tick again. For
		// outputs -1, -1, 30, -1, the flags are hidden on the first and fourth ticks.
		isLive = false;
	}
}
