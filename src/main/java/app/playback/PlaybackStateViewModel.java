package app.playback;

import androidx.lifecycle.MutableLiveData;

import cast.CastSessionState;
import config.PlayerConfig;
import ui.controls.CastDisconnectListener;
import ui.controls.ControlsVisibilityController;
import controls.MenuManager;
import imaging.BlurTransformation;
import player.LoadingState;
import player.PlayerUiElement;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.BufferEvent;
import events.CastEvent;
import playback.event.ErrorEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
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
	public boolean hasError = false;
	public boolean autoplayHandled = false;
	public boolean isLive = false;
	public int playlistIndex = 0;
	public boolean pendingAutoplay;
	public PlayerConfig playerConfig;
	public MenuManager.Host castMenuProvider;
	public com.longtailvideo.jwplayer.core.v_2 playerApi;

	public com.longtailvideo.jwplayer.core.a.a.n_2 readyEvents;
	public com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents;
	public com.longtailvideo.jwplayer.core.a.a.s_2 timeEvents;
	public com.longtailvideo.jwplayer.core.a.a.j_2 playerEvents;
	public com.longtailvideo.jwplayer.core.a.a.a_2 adEvents;
	public com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenEvents;
	public final com.longtailvideo.jwplayer.core.a.a.e_2 castEvents;
	public int playlistSize = 0;

	public final MutableLiveData<Boolean> playVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> pauseVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> replayVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> liveVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> castVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> bufferingVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> fullscreenVisible = new MutableLiveData<>();

	public final MutableLiveData<String> title = new MutableLiveData<>();
	public final MutableLiveData<Boolean> castButtonVisible = new MutableLiveData<>();
	public final MutableLiveData<String> description = new MutableLiveData<>();
	public final MutableLiveData<Boolean> fullscreenButtonVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> nextVisible = new MutableLiveData<>();

	public final MutableLiveData<Boolean> adControlsVisible = new MutableLiveData<>();
	public final MutableLiveData<Boolean> adBreakVisible = new MutableLiveData<>();

	public final AdBreakState config;
	public BlurTransformation stateHolder;

	/**
	 * Set by onCast and cleared by the next onIdle and by attach.
	 */
	public boolean castStarted;

	public PlaybackStateViewModel(CastSessionState castState, com.longtailvideo.jwplayer.core.v_2 playerApi, com.longtailvideo.jwplayer.core.a.a.j_2 playerEvents,
			com.longtailvideo.jwplayer.core.a.a.f controlsEvents, com.longtailvideo.jwplayer.core.a.a.n_2 readyEvents, com.longtailvideo.jwplayer.core.a.a.o_2 playlistEvents,
			com.longtailvideo.jwplayer.core.a.a.s_2 timeEvents, com.longtailvideo.jwplayer.core.a.a.a_2 adEvents, com.longtailvideo.jwplayer.core.a.a.r_2 fullscreenEvents, com.longtailvideo.jwplayer.core.a.a.e_2 castEvents, ControlsVisibilityController visibilityController,
			ControlsVisibilityController controlManager, AdBreakState adState, CastDisconnectListener castListener) {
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

	@Override
	public final void updateControlsForReady() {
		autoplayHandled = true;
		this.setVisible(true);
		this.loadingVisible.k(true);
		this.pauseVisible.k(false);
		this.playVisible.k(false);
		this.replayVisible.k(false);
		this.liveVisible.k(false);
		this.castVisible.k(false);
		this.bufferingVisible.k(false);
		this.castButtonVisible.k(playerConfig.isCastButtonEnabled() && com.longtailvideo.jwplayer.i.q_2.a(this.adControlsVisible));
		this.fullscreenButtonVisible.k(playerConfig.isFullscreenButtonEnabled() && com.longtailvideo.jwplayer.i.q_2.a(this.adControlsVisible));
		this.adBreakVisible.k(false);
	}

	/**
	 * The flag is always stored, but visibility only changes in LOADING, PLAYING or PAUSED. In
	 * PLAYING it still goes through the config.enabled gate in setVisible.
	 */
	@Override
	public final void setSuppressed(boolean suppress) {
		this.suppressed = suppress;
		final LoadingState currentState = stateModel.playerState.getValue();
		if (currentState == LoadingState.LOADING || currentState == LoadingState.PLAYING || currentState == LoadingState.PAUSED) {
			this.setVisible(!suppress);
		}
	}

	@Override
	public final void attach(PlayerConfig playerConfig) {
		super.attach(playerConfig);
		this.playerConfig = playerConfig;

		this.playVisible.k(false);
		this.pauseVisible.k(false);
		this.replayVisible.k(false);
		this.liveVisible.k(false);
		this.loadingVisible.k(false);
		this.castVisible.k(false);
		this.bufferingVisible.k(false);
		this.fullscreenVisible.k(false);
		this.nextVisible.k(false);
		this.adControlsVisible.k(false);
		this.adBreakVisible.k(true);

		playerEvents.a(com.longtailvideo.jwplayer.core.a.b.g_2.READY, this);
		playerEvents.a(com.longtailvideo.jwplayer.core.a.b.g_2.SETUP_ERROR, this);
		readyEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.ERROR, this);
		readyEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
		readyEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.PAUSE, this);
		readyEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.IDLE, this);
		readyEvents.a(com.longtailvideo.jwplayer.core.a.b.k_2.BUFFER, this);
		playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_COMPLETE, this);
		playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
		playlistEvents.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST, this);
		timeEvents.a(com.longtailvideo.jwplayer.core.a.b.p.TIME, this);

		adEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_START, this);
		adEvents.a(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_END, this);

		fullscreenEvents.a(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);
		castEvents.a(com.longtailvideo.jwplayer.core.a.b.e_2.CAST, this);

		// The initial visibility follows the configured controls switch. It still passes through
		// the PLAYING gate in setVisible.
		this.setVisible(playerConfig.uiConfig.controlsEnabled);

		this.title.k("");
		this.description.k("");
		this.castButtonVisible.k(playerConfig.isCastButtonEnabled());
		this.fullscreenButtonVisible.k(playerConfig.isFullscreenButtonEnabled());

		this.castStarted = false;
	}

	/**
	 * Only while the state is PLAYING is the requested visibility also gated by config.enabled. In
	 * other states the value passes through unchanged.
	 */
	@Override
	public final void setVisible(Boolean visible) {
		boolean supportAds = stateModel.playerState.getValue() == LoadingState.PLAYING;
		if (supportAds) {
			visible = visible && this.config.enabled;
		}
		super.setVisible(visible);
	}


	@Override
	public final void detach() {
		super.detach();
		playerEvents.b(com.longtailvideo.jwplayer.core.a.b.g_2.SETUP_ERROR, this);
		playerEvents.b(com.longtailvideo.jwplayer.core.a.b.g_2.READY, this);
		readyEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
		readyEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.PAUSE, this);
		readyEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.ERROR, this);
		readyEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.IDLE, this);
		readyEvents.b(com.longtailvideo.jwplayer.core.a.b.k_2.BUFFER, this);
		playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_COMPLETE, this);
		playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
		playlistEvents.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST, this);
		timeEvents.b(com.longtailvideo.jwplayer.core.a.b.p.TIME, this);
		adEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_START, this);
		adEvents.b(com.longtailvideo.jwplayer.core.a.b.a_2.AD_BREAK_END, this);

		fullscreenEvents.b(com.longtailvideo.jwplayer.core.a.b.o_2.FULLSCREEN, this);
		playerConfig = null;
	}

	@Override
	public final void release() {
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
	 * castMenuProvider must be the CastDisconnectListener passed to the constructor, and its menus
	 * must map CASTING_MENU to a CastMenu. Otherwise the casts throw.
	 */
	public final MutableLiveData getCastingMenuVisibility() {
		CastMenu castMen = (CastMenu) ((CastDisconnectListener) castMenuProvider).manager.menus.get(PlayerUiElement.CASTING_MENU);
		return castMen.isConnected;
	}

	public final MutableLiveData getCastingMenuState() {
		CastMenu castMen = (CastMenu) ((CastDisconnectListener) castMenuProvider).manager.menus.get(PlayerUiElement.CASTING_MENU);
		return castMen.selectedRouteName;
	}

	/**
	 * Shared by onError and onSetupError. The container is shown but every playback control is
	 * hidden. The callers set hasError first, so onFullscreen keeps the buttons hidden.
	 */
	public final void showErrorState() {
		this.setVisible(true);
		this.replayVisible.k(false);
		this.liveVisible.k(false);
		this.castVisible.k(false);
		this.loadingVisible.k(false);
		this.bufferingVisible.k(false);
		this.playVisible.k(false);
		this.pauseVisible.k(false);
		this.controlsVisible.k(false);
		this.adBreakVisible.k(false);
	}

	@Override
	public final void onAdBreakEnd(AdBreakEndEvent event) {
		this.suppressed = false;
		this.onPlay(null);
	}

	@Override
	public final void onAdBreakStart(AdBreakStartEvent event) {
		this.setVisible(Boolean.valueOf(false));
		this.suppressed = true;
	}

	@Override
	public final void onBuffer(BufferEvent event) {
		this.setVisible(true);
		this.replayVisible.k(false);
		this.liveVisible.k(false);
		this.castVisible.k(false);
		this.loadingVisible.k(false);
		this.playVisible.k(false);
		this.pauseVisible.k(false);
		this.bufferingVisible.k(true);
	}

	@Override
	public final void onCast(CastEvent event) {
		this.setVisible(true);
		this.replayVisible.k(false);
		this.liveVisible.k(false);
		this.castVisible.k(false);
		this.loadingVisible.k(false);
		this.playVisible.k(false);
		this.pauseVisible.k(false);
		this.bufferingVisible.k(true);
		this.castStarted = true;
	}

	@Override
	public final void onError(ErrorEvent event) {
		this.hasError = true;
		showErrorState();
	}

	@Override
	public final void onFullscreen(FullscreenChangeEvent event) {
		this.adControlsVisible.k(event.masked);
		this.fullscreenVisible.k(event.masked);
		this.castButtonVisible.k(playerConfig.isCastButtonEnabled() && event.masked && !this.hasError);
		this.fullscreenButtonVisible.k(playerConfig.isFullscreenButtonEnabled() && event.masked && !this.hasError);
	}

	/**
	 * adBreakVisible and nextVisible are shown at most once per idle stretch. onPlay clears
	 * autoplayHandled and this sets it again. onReady and updateControlsForReady set it, so an
	 * idle before any play skips them.
	 */
	@Override
	public final void onIdle(IdleEvent event) {
		this.hasError = false;
		this.setVisible(true);
		// An idle right after a cast event skips this block. castStarted is always cleared below,
		// so only that one idle is skipped.
		if (this.config.enabled && !this.autoplayHandled && !this.castStarted) {
			this.adBreakVisible.k(true);
			this.nextVisible.k(true);
			this.autoplayHandled = true;
		}
		this.castStarted = false;
	}

	@Override
	public final void onPause(PauseEvent event) {
		this.setVisible(true);
		this.playVisible.k(true);
		this.pauseVisible.k(false);
		this.bufferingVisible.k(false);
		this.loadingVisible.k(false);
		this.replayVisible.k(this.playlistSize > 1);
		if (!this.isLive) {
			this.liveVisible.k(true);
			this.castVisible.k(true);
		}
	}

	@Override
	public final void onPlay(PlayEvent event) {
		this.autoplayHandled = false;
		this.adBreakVisible.k(false);
		this.setVisible(true);
		this.playVisible.k(false);
		this.pauseVisible.k(true);
		if (!this.isLive) {
			this.liveVisible.k(true);
			this.castVisible.k(true);
		}
		this.bufferingVisible.k(false);
		this.loadingVisible.k(false);
		this.replayVisible.k(this.playlistSize > 1);
		// Reads playerConfig, so this must run between attach and detach. detach sets it to null.
		this.castButtonVisible.k(playerConfig.isCastButtonEnabled() && com.longtailvideo.jwplayer.i.q_2.a(this.adControlsVisible) && !this.playerApi.l());
		this.fullscreenButtonVisible.k(playerConfig.isFullscreenButtonEnabled() && com.longtailvideo.jwplayer.i.q_2.a(this.adControlsVisible) && !this.playerApi.l());
		this.controlsVisible.k(this.pendingAutoplay);
	}

	@Override
	public final void onPlaylist(PlaylistEvent event) {
		// The count of cues decides whether replay is offered in onPlay and onPause.
		this.playlistSize = event.cues.size();
	}

	@Override
	public final void onPlaylistItem(PlaylistItemEvent event) {
		String title = com.longtailvideo.jwplayer.i.q_2.a(event.cue.title);
		String desc  = com.longtailvideo.jwplayer.i.q_2.a(event.cue.description);
		this.title.k(title);
		this.description.k(desc);
		this.playlistIndex = event.position;
		this.suppressed = false;
	}

	@Override
	public final void onReady(ReadyEvent event) {
		this.hasError = false;
		this.suppressed = false;
		this.autoplayHandled = true;
		this.setVisible(true);
		this.playVisible.k(true);
		this.pauseVisible.k(false);
		this.loadingVisible.k(false);
		this.bufferingVisible.k(false);
		this.replayVisible.k(false);
		this.liveVisible.k(false);
		this.castVisible.k(false);
		this.castButtonVisible.k(false);
		this.fullscreenButtonVisible.k(false);
		this.controlsVisible.k(false);
	}

	@Override
	public final void onSetupError(SetupErrorEvent event) {
		this.hasError = true;
		showErrorState();
	}

	@Override
	public final void onTime(TimeEvent event) {
		// event.height of -1 marks a live stream. Once isLive is set, later -1 ticks return here,
		// so live and cast are hidden only on the first live tick.
		final double dur = event.height;
		if (dur == -1 && isLive) {
			return;
		}
		if (dur == -1) {
			// Live
			isLive = true;
			this.liveVisible.k(false);
			this.castVisible.k(false);
			return;
		}
		// Any other value clears isLive, so the next onPlay or onPause shows liveVisible and
		// castVisible again.
		isLive = false;
	}
}
