package app.playback2

import app.analytics2.ContentView
import app.engagement.EngagementTracker
import app.functions.Function0
import app.lang.VoidValue
import app.live.coroutines.ShowErrorAction
import com.jwplayer.pub.view.JWPlayerView
import com.longtailvideo.jwplayer.core.event.a_2
import com.longtailvideo.jwplayer.core.event.b_2
import com.longtailvideo.jwplayer.core.event.c_2
import com.longtailvideo.jwplayer.core.event.d_2
import com.longtailvideo.jwplayer.core.event.e_2
import com.longtailvideo.jwplayer.core.event.f
import com.longtailvideo.jwplayer.core.event.g_2
import com.longtailvideo.jwplayer.core.event.i_2
import com.longtailvideo.jwplayer.core.event.j_2
import com.longtailvideo.jwplayer.core.event.k_2
import com.longtailvideo.jwplayer.core.event.l_2
import com.longtailvideo.jwplayer.core.event.m_2
import com.longtailvideo.jwplayer.core.event.n_2
import com.longtailvideo.jwplayer.core.event.o_2
import com.longtailvideo.jwplayer.core.event.p
import com.longtailvideo.jwplayer.core.event.q_2
import com.longtailvideo.jwplayer.core.event.r_2
import com.longtailvideo.jwplayer.core.event.s_2
import nz.co.valralor.vod.App
import player.PlaybackState2
import player.config.PlayerConfig
import player.config.UiConfig
import player.media.Cue
import player.webbridge.WebPlayerController
import playback.listener.MetadataListener
import playback.listener.StateListener
import playback.listener.TagChangeListener
import ui.controls.ControlsDispatchTask
import ui.dispatch.IndexedCallback
import ui.dispatch.IndexedRunnable

// Sets up the player view, starts streams and forwards player errors.
class PlayerController(
    val playerView: JWPlayerView,
    showError: ShowErrorAction
) {
    /**
     * ShowErrorAction is held as a Function0 so the error handler can invoke it with no arguments.
     */
    val onError: Function0<VoidValue> = showError
    /**
     * The tracker is fetched once, when the controller is built.
     */
    val tracker: ContentView = App.instance.tracker()

    init {
        // With no player attached, no handler is registered at all.
        val player = playerView.player
        if (player != null) {
            // One handler instance is created and registered under at most one event.
            val handler = PlayerErrorHandler(this)
            val controller = player as WebPlayerController
            // The event type is resolved through the player's switch table.
            when (WebPlayerController.EventSwitch.ordinals[54]) {
                1 -> controller.playOpenCloseEvents.a(n_2.PLAY, handler)
                2 -> controller.playOpenCloseEvents.a(n_2.CLOSE, handler)
                3 -> controller.playOpenCloseEvents.a(n_2.OPEN, handler)
                4 -> controller.captionEvents.a(d_2.CAPTIONS_LIST, handler)
                5 -> controller.captionEvents.a(d_2.CAPTIONS_CHANGED, handler)
                6 -> controller.metaEvents.a(i_2.META, handler)
                7 -> controller.bufferEvents.a(c_2.BUFFER_CHANGE, handler)
                8 -> controller.controlsEvents.a(f.CONTROLS, handler)
                9 -> controller.controlsEvents.a(f.CONTROLBAR_VISIBILITY, handler)
                10 -> controller.playlistEvents.a(l_2.PLAYLIST_COMPLETE, handler)
                11 -> controller.playbackEvents.a(k_2.COMPLETE, handler)
                12 -> controller.controlsEvents.a(f.DISPLAY_CLICK, handler)
                13 -> controller.playbackEvents.a(k_2.FIRST_FRAME, handler)
                14 -> controller.seekEvents.a(p.SEEKED, handler)
                15 -> controller.playbackEvents.a(k_2.PLAYBACK_RATE_CHANGED, handler)
                16 -> controller.viewableEvents.a(r_2.VIEWABLE, handler)
                17 -> controller.metadataListenerGroup.listeners.add(handler as MetadataListener)
                18 -> controller.tagChangeListenerGroup.listeners.add(handler as TagChangeListener)
                19 -> controller.stateListenerGroup.listeners.add(handler as StateListener)
                20 -> controller.clickOpenCloseEvents.a(q_2.CLICK, handler)
                21 -> controller.clickOpenCloseEvents.a(q_2.CLOSE, handler)
                22 -> controller.clickOpenCloseEvents.a(q_2.OPEN, handler)
                23 -> controller.openCloseEvents.a(j_2.OPEN, handler)
                24 -> controller.openCloseEvents.a(j_2.CLOSE, handler)
                25 -> controller.setupEvents.a(g_2.READY, handler)
                26 -> controller.setupEvents.a(g_2.SETUP_ERROR, handler)
                27 -> controller.playlistEvents.a(l_2.PLAYLIST, handler)
                28 -> controller.playlistEvents.a(l_2.PLAYLIST_ITEM, handler)
                29 -> controller.playbackEvents.a(k_2.PLAY, handler)
                30 -> controller.playbackEvents.a(k_2.PAUSE, handler)
                31 -> controller.playbackEvents.a(k_2.BUFFER, handler)
                32 -> controller.playbackEvents.a(k_2.IDLE, handler)
                33 -> controller.playbackEvents.a(k_2.WARNING, handler)
                34 -> controller.playbackEvents.a(k_2.ERROR, handler)
                35 -> controller.seekEvents.a(p.SEEK, handler)
                36 -> controller.seekEvents.a(p.TIME, handler)
                37 -> controller.fullscreenEvents.a(o_2.FULLSCREEN, handler)
                38 -> controller.castEvents.a(e_2.CAST, handler)
                39 -> controller.qualityEvents.a(m_2.LEVELS, handler)
                40 -> controller.qualityEvents.a(m_2.LEVELS_CHANGED, handler)
                41 -> controller.qualityEvents.a(m_2.VISUAL_QUALITY, handler)
                42 -> controller.audioTrackEvents.a(b_2.AUDIO_TRACKS, handler)
                43 -> controller.volumeEvents.a(s_2.MUTE, handler)
                44 -> controller.volumeEvents.a(s_2.VOLUME, handler)
                45 -> controller.audioTrackEvents.a(b_2.AUDIO_TRACK_CHANGED, handler)
                46 -> controller.adEvents.a(a_2.AD_BREAK_START, handler)
                47 -> controller.adEvents.a(a_2.AD_BREAK_END, handler)
                48 -> controller.adEvents.a(a_2.AD_BREAK_IGNORED, handler)
                49 -> controller.adEvents.a(a_2.AD_CLICK, handler)
                50 -> controller.adEvents.a(a_2.AD_COMPANIONS, handler)
                51 -> controller.adEvents.a(a_2.AD_COMPLETE, handler)
                52 -> controller.adEvents.a(a_2.AD_ERROR, handler)
                53 -> controller.adEvents.a(a_2.AD_WARNING, handler)
                54 -> controller.adEvents.a(a_2.AD_IMPRESSION, handler)
                55 -> controller.adEvents.a(a_2.AD_META, handler)
                56 -> controller.adEvents.a(a_2.AD_PAUSE, handler)
                57 -> controller.adEvents.a(a_2.AD_PLAY, handler)
                58 -> controller.adEvents.a(a_2.AD_REQUEST, handler)
                59 -> controller.adEvents.a(a_2.AD_SCHEDULE, handler)
                60 -> controller.adEvents.a(a_2.AD_SKIPPED, handler)
                61 -> controller.adEvents.a(a_2.AD_STARTED, handler)
                62 -> controller.adEvents.a(a_2.AD_TIME, handler)
                63 -> controller.adEvents.a(a_2.BEFORE_PLAY, handler)
                64 -> controller.adEvents.a(a_2.BEFORE_COMPLETE, handler)
                65 -> controller.adEvents.a(a_2.AD_VIEWABLE_IMPRESSION, handler)
                else -> {}
            }
        }
    }

    /**
     * Returns the player to idle and turns fullscreen tracking off; the player must be a
     * WebPlayerController or the cast throws.
     */
    fun resetPlayer() {
        val core = (playerView.player as WebPlayerController).coreConfig
        core.i.a().c()
        val state = core.c
        // The state is marked IDLE before its c() call, and only after that are v and r cleared.
        state.b = PlaybackState2.IDLE
        state.c()
        state.v = null
        state.r = false
        tracker.setFullscreen(false)
    }

    /**
     * A null stream is ignored, and the player is not reset.
     */
    fun startPlayback(url: StreamInfo?) {
        if (url == null) {
            return
        }
        // The reset happens before the new config is applied, so state from the previous stream
        // does not carry over.
        resetPlayer()
        // The playlist holds a single cue built from the stream's URL and name.
        val cue = Cue(
            Cue.Builder().apply {
                file = url.url
                title = url.name
            }
        )
        val playlist = ArrayList<Cue>()
        playlist.add(cue)
        // Every built-in UI element is switched off, so the view shows video only.
        val uiSettings = UiConfig(
            UiConfig.UiFlagsBuilder().apply {
                showOverlay = false
                showControlbar = false
                showCenterControls = false
                showNextUp = false
                showErrorView = false
                showPlaylist = false
                showMenu = false
                showQualitySubmenu = false
                showCaptionsSubmenu = false
                showPlaybackRatesSubmenu = false
                showAudioTracksSubmenu = false
                showCastingMenu = false
                showControlsContainer = false
            }
        )
        val config = PlayerConfig(
            PlayerConfig.Builder().apply {
                // exactfit stretches the video to fill the view without keeping its aspect ratio.
                stretching = "exactfit"
                uiConfig = uiSettings
                this.playlist = playlist
            }
        )
        val player = playerView.player as WebPlayerController
        // The config is stored on the media host first, and the controls and core are then updated
        // with the same object.
        player.mediaHost.config = config
        val composer = player.controlsComposer
        val manager = composer.manager
        // Controls are hidden at once, while the rest of the control update is posted to run later
        // on the manager's handler.
        manager.controlState.visible = false
        manager.handler.post(ControlsDispatchTask(0, manager, config))
        // The displayed groups come from the all-off UiConfig set above.
        val groups = config.uiConfig.displayedGroups()
        composer.visibility.groups = groups
        composer.handler.post(IndexedRunnable(26, composer, IndexedCallback(11)))
        // The core takes the config only after the controls work has been queued.
        player.coreConfig.a(config)
        (playerView.player as WebPlayerController).run {
            // Cues and media are enabled only after the config has been applied.
            cueController.setEnabled(true)
            mediaHost.setPrepared(true)
        }
        (playerView.player as WebPlayerController).coreConfig.k = false
        (playerView.player as WebPlayerController).coreConfig.c()
        // Broadcast tracking runs only when the stream carries a broadcast, and onSignOut is
        // called after the broadcast change.
        url.broadcast?.also { broadcast ->
            EngagementTracker.trackBroadcast(null, broadcast)
            tracker.onBroadcastChanged(broadcast, null)
            tracker.onSignOut()
        }
    }
}
