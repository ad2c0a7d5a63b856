/*
 * Drives one JWPlayerView. Construction registers a PlayerErrorHandler on the single player event
 * chosen by an OrdinalMap entry, and that handler calls onError, the ShowErrorAction passed in.
 * startPlayback replaces what is playing: it resets state through resetPlayer, builds a one-item
 * playlist with all built-in UI off, hands the config to the media host, controls manager,
 * composer and core config in turn, starts playback, then reports any broadcast to Braze and the
 * tracker. Both methods need playerView.player to be a WebPlayerController.
 */
package app.playback2

import analytics.Tracker
import braze.BrazeManager
import app.functions.Function0
import app.live.coroutines.ShowErrorAction
import com.jwplayer.pub.view.JWPlayerView
import com.longtailvideo.jwplayer.analytics.PlaybackErrorListener
import com.longtailvideo.jwplayer.core.event.AdEvent
import com.longtailvideo.jwplayer.core.event.AudioTrackEvent
import com.longtailvideo.jwplayer.core.event.BufferEvent
import com.longtailvideo.jwplayer.core.event.CaptionsEvent
import com.longtailvideo.jwplayer.core.event.CastEvent
import com.longtailvideo.jwplayer.core.event.ControlsEvent
import com.longtailvideo.jwplayer.core.event.SetupEvent
import com.longtailvideo.jwplayer.core.event.MetaEvent
import com.longtailvideo.jwplayer.core.event.PanelEvent
import com.longtailvideo.jwplayer.core.event.PlaybackEvent
import com.longtailvideo.jwplayer.core.event.PlaylistEvent
import com.longtailvideo.jwplayer.core.event.LevelsEvent
import com.longtailvideo.jwplayer.core.event.MediaControlEvent
import com.longtailvideo.jwplayer.core.event.FullscreenEvent
import com.longtailvideo.jwplayer.core.event.SeekEvent
import com.longtailvideo.jwplayer.core.event.ClickEvent
import com.longtailvideo.jwplayer.core.event.ViewableEvent
import com.longtailvideo.jwplayer.core.event.VolumeEvent
import nz.co.valralor.vod.App
import player.PlaybackState2
import player.config.PlayerConfig
import player.config.UiConfig
import player.media.Cue
import player.webbridge.OrdinalMap
import player.webbridge.WebPlayerController
import listeners.MetadataListener
import listeners.TagChangeListener
import ui.controls.ControlsDispatchTask
import ui.dispatch.IndexedCallback
import ui.dispatch.IndexedRunnable

// Sets up the player view, starts streams and forwards player errors.
class PlayerController(
    val playerView: JWPlayerView,
    showError: ShowErrorAction
) {
    /**
     * Held as Function0<Unit>, so PlayerErrorHandler calls it without knowing ShowErrorAction, and
     * no error details are passed.
     */
    val onError: Function0<Unit> = showError
    /**
     * Fetched once at construction; resetPlayer and startPlayback report fullscreen and broadcast
     * changes to it.
     */
    val tracker: Tracker = App.instance.tracker()

    /**
     * With a null player nothing is registered, yet resetPlayer and startPlayback cast the player
     * with no null check, so they still need one.
     */
    init {
        val player = playerView.player
        if (player != null) {
            // Whichever branch runs registers this same single handler object.
            val handler = PlayerErrorHandler(this)
            // A player of any other type throws ClassCastException here and construction fails.
            val controller = player as WebPlayerController
            // The event type is resolved through the player's switch table.
            when (OrdinalMap.ordinalReToOrdinal[54]) {
                // Only one branch runs, keyed by the table entry at index 54, so the handler hears
                // one event kind; a value outside 1 to 65 registers nothing.
                1 -> controller.playOpenCloseEvents.addListener(MediaControlEvent.PLAY, handler)
                2 -> controller.playOpenCloseEvents.addListener(MediaControlEvent.CLOSE, handler)
                3 -> controller.playOpenCloseEvents.addListener(MediaControlEvent.OPEN, handler)
                4 -> controller.captionEvents.addListener(CaptionsEvent.CAPTIONS_LIST, handler)
                5 -> controller.captionEvents.addListener(CaptionsEvent.CAPTIONS_CHANGED, handler)
                6 -> controller.metaEvents.addListener(MetaEvent.META, handler)
                7 -> controller.bufferEvents.addListener(BufferEvent.BUFFER_CHANGE, handler)
                8 -> controller.controlsEvents.addListener(ControlsEvent.CONTROLS, handler)
                9 -> controller.controlsEvents.addListener(ControlsEvent.CONTROLBAR_VISIBILITY, handler)
                10 -> controller.playlistEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, handler)
                11 -> controller.playbackEvents.addListener(PlaybackEvent.COMPLETE, handler)
                12 -> controller.controlsEvents.addListener(ControlsEvent.DISPLAY_CLICK, handler)
                13 -> controller.playbackEvents.addListener(PlaybackEvent.FIRST_FRAME, handler)
                14 -> controller.seekEvents.addListener(SeekEvent.SEEKED, handler)
                15 -> controller.playbackEvents.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, handler)
                16 -> controller.viewableEvents.addListener(ViewableEvent.VIEWABLE, handler)
                // These three branches add to plain listener lists rather than an event group,
                // casting the handler to each list's type first.
                17 -> controller.metadataListenerGroup.listeners.add(handler as MetadataListener)
                18 -> controller.tagChangeListenerGroup.listeners.add(handler as TagChangeListener)
                19 -> controller.listeners.add(handler as PlaybackErrorListener)
                20 -> controller.clickOpenCloseEvents.addListener(ClickEvent.CLICK, handler)
                21 -> controller.clickOpenCloseEvents.addListener(ClickEvent.CLOSE, handler)
                22 -> controller.clickOpenCloseEvents.addListener(ClickEvent.OPEN, handler)
                23 -> controller.openCloseEvents.addListener(PanelEvent.OPEN, handler)
                24 -> controller.openCloseEvents.addListener(PanelEvent.CLOSE, handler)
                25 -> controller.setupEvents.addListener(SetupEvent.READY, handler)
                26 -> controller.setupEvents.addListener(SetupEvent.SETUP_ERROR, handler)
                27 -> controller.playlistEvents.addListener(PlaylistEvent.PLAYLIST, handler)
                28 -> controller.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, handler)
                29 -> controller.playbackEvents.addListener(PlaybackEvent.PLAY, handler)
                30 -> controller.playbackEvents.addListener(PlaybackEvent.PAUSE, handler)
                31 -> controller.playbackEvents.addListener(PlaybackEvent.BUFFER, handler)
                32 -> controller.playbackEvents.addListener(PlaybackEvent.IDLE, handler)
                33 -> controller.playbackEvents.addListener(PlaybackEvent.WARNING, handler)
                34 -> controller.playbackEvents.addListener(PlaybackEvent.ERROR, handler)
                35 -> controller.seekEvents.addListener(SeekEvent.SEEK, handler)
                36 -> controller.seekEvents.addListener(SeekEvent.TIME, handler)
                37 -> controller.fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, handler)
                38 -> controller.castEvents.addListener(CastEvent.CAST, handler)
                39 -> controller.qualityEvents.addListener(LevelsEvent.LEVELS, handler)
                40 -> controller.qualityEvents.addListener(LevelsEvent.LEVELS_CHANGED, handler)
                41 -> controller.qualityEvents.addListener(LevelsEvent.VISUAL_QUALITY, handler)
                42 -> controller.audioTrackEvents.addListener(AudioTrackEvent.AUDIO_TRACKS, handler)
                43 -> controller.volumeEvents.addListener(VolumeEvent.MUTE, handler)
                44 -> controller.volumeEvents.addListener(VolumeEvent.VOLUME, handler)
                45 -> controller.audioTrackEvents.addListener(AudioTrackEvent.AUDIO_TRACK_CHANGED, handler)
                // Branches 46 to 65 all register on adEvents and differ only in the AdEvent type.
                46 -> controller.adEvents.addListener(AdEvent.AD_BREAK_START, handler)
                47 -> controller.adEvents.addListener(AdEvent.AD_BREAK_END, handler)
                48 -> controller.adEvents.addListener(AdEvent.AD_BREAK_IGNORED, handler)
                49 -> controller.adEvents.addListener(AdEvent.AD_CLICK, handler)
                50 -> controller.adEvents.addListener(AdEvent.AD_COMPANIONS, handler)
                51 -> controller.adEvents.addListener(AdEvent.AD_COMPLETE, handler)
                52 -> controller.adEvents.addListener(AdEvent.AD_ERROR, handler)
                53 -> controller.adEvents.addListener(AdEvent.AD_WARNING, handler)
                54 -> controller.adEvents.addListener(AdEvent.AD_IMPRESSION, handler)
                55 -> controller.adEvents.addListener(AdEvent.AD_META, handler)
                56 -> controller.adEvents.addListener(AdEvent.AD_PAUSE, handler)
                57 -> controller.adEvents.addListener(AdEvent.AD_PLAY, handler)
                58 -> controller.adEvents.addListener(AdEvent.AD_REQUEST, handler)
                59 -> controller.adEvents.addListener(AdEvent.AD_SCHEDULE, handler)
                60 -> controller.adEvents.addListener(AdEvent.AD_SKIPPED, handler)
                61 -> controller.adEvents.addListener(AdEvent.AD_STARTED, handler)
                62 -> controller.adEvents.addListener(AdEvent.AD_TIME, handler)
                63 -> controller.adEvents.addListener(AdEvent.BEFORE_PLAY, handler)
                64 -> controller.adEvents.addListener(AdEvent.BEFORE_COMPLETE, handler)
                65 -> controller.adEvents.addListener(AdEvent.AD_VIEWABLE_IMPRESSION, handler)
                else -> {}
            }
        }
    }

    /**
     * Returns the core playback state to IDLE and reports fullscreen off; startPlayback calls it
     * first, and it can also be called alone.
     */
    fun resetPlayer() {
        // Throws if the player is null or not a WebPlayerController.
        val core = (playerView.player as WebPlayerController).coreConfig
        core.i.a().c()
        val state = core.c
        // b is set to IDLE whatever it held, then c() runs, and v and r are cleared afterwards.
        state.b = PlaybackState2.IDLE
        state.c()
        state.v = null
        state.r = false
        // Fullscreen is reported off on every reset, whether or not the player was fullscreen.
        tracker.setFullscreen(false)
    }

    /**
     * A null StreamInfo returns before resetPlayer, so the current playback is left as it was.
     */
    fun startPlayback(url: StreamInfo?) {
        if (url == null) {
            return
        }
        // The reset comes before any new config, so the new stream starts from IDLE.
        resetPlayer()
        // The cue's file is StreamInfo.url, null when baseUrl is null; example: baseUrl "live/"
        // with suffix "hd" gives "live/hd". The title is name, also nullable.
        val cue = Cue(
            Cue.Builder().apply {
                file = url.url
                title = url.name
            }
        )
        val playlist = ArrayList<Cue>()
        playlist.add(cue)
        // Every UI flag is false, so built-in overlays, controls, menus and the error view are
        // off, leaving onError as this class's error display.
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
        // The config reaches the media host first, then the controls manager and composer, and
        // coreConfig.a last; play comes only after all of them.
        player.mediaHost.config = config
        val composer = player.controlsComposer
        val manager = composer.controlsManager
        // Controls are hidden at once on the calling thread; the ControlsDispatchTask with the
        // same config runs later on the manager's handler.
        manager.controlState.visible = false
        manager.handler.post(ControlsDispatchTask(0, manager, config))
        // Groups derived from the same uiConfig are stored on the composer before its
        // IndexedRunnable is posted, so they are set before that task runs.
        val groups = config.uiConfig.displayedGroups()
        composer.visibility.groups = groups
        composer.handler.post(IndexedRunnable(26, composer, IndexedCallback(11)))
        player.coreConfig.a(config)
        (playerView.player as WebPlayerController).run {
            // The cue controller is enabled and the media host marked prepared before play is
            // called.
            cueController.setEnabled(true)
            mediaHost.setPrepared(true)
        }
        (playerView.player as WebPlayerController).coreConfig.k = false
        (playerView.player as WebPlayerController).coreConfig.play()
        // Only a non-null broadcast triggers the Braze and tracker calls; without one the stream
        // still plays.
        url.broadcast?.also { broadcast ->
            BrazeManager.onStreamStarted(null, broadcast)
            // The tracker hears of the broadcast change after Braze and before onSignOut.
            tracker.onBroadcastChanged(broadcast, null)
            tracker.onSignOut()
        }
    }
}
