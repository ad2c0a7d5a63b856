/*
 * Plays a live TV broadcast in a JWPlayer view and links that player to the app-wide event bus.
 * onCreate binds the views, registers this activity for the player's play, pause, buffer and error
 * events, and posts StartPlaying for the broadcast identifier; the inner LocalPlayer is attached
 * to the bus in onStart and detached in onStop, and it turns the bus's media model into a one-cue
 * playlist. Player callbacks go back to the bus as PlaybackStateChanged events, and bus state
 * returns through an Rx subscription held in disposables. A missing identifier, or a player error
 * that has an exception, opens a dialog, and closing that dialog in any way finishes the activity.
 */
package nz.co.valralor.vod.ui.live

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import util.ViewUtils

import com.welveza.android.widget.ImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jwplayer.pub.view.JWPlayerView
import com.valralor.android.tv.R
import com.longtailvideo.jwplayer.core.event.PlaybackEvent
import config.UiFlags
import io.reactivex.rxjava3.disposables.CompositeDisposable
import player.PlayerUiElement
import player.config.PlayerConfig
import player.media.Cue
import player.webbridge.WebPlayerController

import playback.event.ErrorEvent
import playback.event.PauseEvent
import playback.event.PlayEvent
import playback.event.BufferEvent

import listeners.ErrorListener
import listeners.PauseListener
import listeners.PlayListener
import listeners.BufferListener

import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.widget.LoadingSpinnerWithText
import nz.co.valralor.vod.ui.widget.MWImageView
import nz.co.minonia.common.model.BroadcastMediaModel
import nz.co.minonia.common.model.MediaModel
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.PlaybackState

import ui.PlayerView2

import app.dialog.MessageDialogFragment
import app.dialog.DismissListener
import app.dialog.TvAlertDialog
import app.dialog.ButtonClickListener

import listeners.PlaybackStateKeySelector
import listeners.PlaybackStateObserver
import listeners.PlayPauseKeyListener
import listeners.SystemUiListener

import handlers.PlayerRootClickListener

/**
 * Serves as the player's event listener and as the callback for both dialog types, so all four
 * dialog callbacks below must check the tag to react only to the error dialog.
 */
class LiveTVActivity : AppCompatActivity(),
    ErrorListener, PauseListener,
    PlayListener, BufferListener,
    DismissListener, ButtonClickListener,
    MessageDialogFragment.Listener {


    companion object {
        /**
         * Passed to SystemUiListener in onCreate as its starting value.
         */
        const val INITIAL_STATE = 0
    }

    /**
     * Tag given to the dialog in showError; each dialog callback compares against it before
     * calling finish().
     */
    private val errorDialogTag = "tag_error_unavilable"
    private val hideDelayMillis = 3000L
    /**
     * Kept as a single instance so removeCallbacks in showControls can cancel a hide that is
     * already scheduled.
     */
    private val hideControlsRunnable = Runnable { hideControls() }

    /**
     * Nullable because onDestroy disposes it and clears it, so any later ?. call on it does
     * nothing.
     */
    var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Set to Pause by the player's pause callback and changed to Resume on the next play; other
     * values are left unchanged.
     */
    var lastEvent: Event? = null

    var playPauseControlVisible = false

    private val localPlayer = LocalPlayer()
    /**
     * Read when the activity is constructed, so App.instance must already be set by then.
     */
    private val eventBus = App.instance.component.eventBus()

    /**
     * Broadcast to start: it comes from the "broadcast_id" extra on a fresh launch, or from saved
     * state after recreation; null means the error dialog is shown instead.
     */
    var pendingMedia: MediaModelIdentifier? = null

    override fun onDialogDismissed(dialog: DialogFragment) {
        if (dialog.tag == errorDialogTag){
            finish()
        }
    }

    override fun onButtonClick(dialog: TvAlertDialog, which: Int) {
        if (errorDialogTag == dialog.tag) {
            dialog.dismissAllowingStateLoss()
            finish()
        }
    }

    /**
     * A D-pad arrow on key down is consumed and only reveals the controls, so it never reaches
     * default focus handling; key-up events and all other keys go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val moveSet = listOf(KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_LEFT)
        // Captured before showControls runs, so it holds the visibility as it was before this key
        // press.
        playPauseControlVisible = playerPlayPauseControl.visibility == View.VISIBLE
        if (moveSet.contains(event.keyCode) && event.action == KeyEvent.ACTION_DOWN) {
            showControls()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
    override fun onDialogCancelled(tag: String?) {
        if (tag == errorDialogTag){
            finish()
        }
    }
    override fun onErrorDialogResult(tag: String?, dialog: MessageDialogFragment?, which: Int) {
        if (errorDialogTag == tag) {
            dialog?.dismissAllowingStateLoss()
            finish()
        }
    }
    /**
     * Hides the overlays and adds the immersive full-screen flags to the existing system UI flags,
     * keeping any other bits set.
     */
    @SuppressLint("InlinedApi")
    fun hideControls() {
        ViewUtils.setVisible(false, playerPlayPauseControl, episodeHeader, playerLogo)
        playerRoot.systemUiVisibility = playerRoot.systemUiVisibility or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE or 0
    }

    /**
     * Hides the spinner and video first, so only the dialog remains visible.
     */
    fun showError() {
        playerSpinner.visibility = View.INVISIBLE
        videoView.visibility = View.INVISIBLE
        TvAlertDialog.Factory.show(
            supportFragmentManager, TvAlertDialog.Configuration2(
                title = "",
                body = getString(R.string.video_not_available),
                primaryButtonText = getString(R.string.message_view_all_live_channels),
                style = 2
            ), errorDialogTag
        )
    }

    /**
     * Assigned in onCreate after setContentView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playerPlayPauseControl: ImageView
    lateinit var playerRoot: ConstraintLayout
    lateinit var playerLogo: MWImageView
    lateinit var episodeHeader: View
    lateinit var playerSpinner: LoadingSpinnerWithText
    lateinit var videoView: JWPlayerView
    /**
     * The bus receives buffering as the Preparing state.
     */
    override fun onBuffer(event: BufferEvent) {
        eventBus.handleEvent(Event.PlaybackStateChanged(PlaybackState.Preparing, null, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_live_player)
        playerPlayPauseControl = findViewById<ImageView>(R.id.player_play_pause_control)!!
        playerRoot = findViewById<ConstraintLayout>(R.id.player_root)!!
        playerLogo = findViewById<MWImageView>(R.id.player_logo)!!
        episodeHeader = findViewById<View>(R.id.episode_header)!!
        playerSpinner = findViewById<LoadingSpinnerWithText>(R.id.player_spinner)!!
        videoView = findViewById<JWPlayerView>(R.id.player_view)!!

        // Listeners are registered before StartPlaying is posted below, so this activity is
        // already subscribed when playback begins.
        playerPlayPauseControl.setOnKeyListener(PlayPauseKeyListener(this))
        // Subscribe this activity to the player's playback events
        (videoView.player as WebPlayerController).playbackEvents.addListener(PlaybackEvent.PLAY, this)
        (videoView.player as WebPlayerController).playbackEvents.addListener(PlaybackEvent.PAUSE, this)
        (videoView.player as WebPlayerController).playbackEvents.addListener(PlaybackEvent.BUFFER, this)
        (videoView.player as WebPlayerController).playbackEvents.addListener(PlaybackEvent.ERROR, this)
        // After recreation, saved state takes precedence over the launch intent.
        pendingMedia = if (savedInstanceState == null) {
            intent.getParcelableExtra<MediaModelIdentifier>("broadcast_id")
        } else {
            savedInstanceState.getParcelable<MediaModelIdentifier>("state_pending_media")
        }
        // The cue controller is disabled and the host is marked unprepared before any media loads;
        // loadMedia repeats this after each new setup.
        with(videoView.player as WebPlayerController) {
            cueController.setEnabled(false)
            mediaHost.setPrepared(false)
        }
        playerRoot.setOnClickListener(PlayerRootClickListener(this, 7))
        playerSpinner.visibility = View.VISIBLE
        playerLogo.imageUri = intent.getStringExtra("broadcast_logo")
        // Copied to a local so the null check can smart-cast a mutable property.
        val pendingMediaTemp = pendingMedia
        if (pendingMediaTemp != null){
            eventBus.handleEvent(Event.StartPlaying(pendingMediaTemp, null))
            playerRoot.setOnSystemUiVisibilityChangeListener(SystemUiListener(this, INITIAL_STATE))
        } else {
            showError()
        }
        // The key selector lets the observer see a new state only when its key differs from the
        // previous one; onDestroy disposes this subscription.
        disposables?.add(eventBus.stateSubject
            .distinctUntilChanged(PlaybackStateKeySelector)
            .subscribe(PlaybackStateObserver(this)))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * StopPlaying is posted before the subscription is disposed, so state changes it triggers can
     * still reach the observer.
     */
    override fun onDestroy() {
        eventBus.handleEvent(Event.StopPlaying)
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    /**
     * Error events without an exception are ignored. Otherwise the pending media is logged to
     * Crashlytics, with "" when null, before the dialog is shown.
     */
    override fun onError(errorEvent: ErrorEvent) {
        if (errorEvent.exception == null) return
        FirebaseCrashlytics.getInstance().log("Called onError on JWPlayer")
        FirebaseCrashlytics.getInstance().setCustomKey("PendingStartMedia", pendingMedia?.toString() ?: "")
        if(errorEvent.exception != null)
            FirebaseCrashlytics.getInstance().recordException(errorEvent.exception as Throwable)
        showError()
    }

    /**
     * These media keys are consumed here and do nothing during live playback.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Hides the spinner and reports Started to the bus; a Pause recorded earlier becomes Resume.
     */
    override fun onPlay(playEvent: PlayEvent) {
        playerSpinner.visibility = View.INVISIBLE
        eventBus.handleEvent(Event.PlaybackStateChanged(PlaybackState.Started, null, true))
        playerSpinner.visibility = View.INVISIBLE

        if(lastEvent == Event.Pause)
            lastEvent = Event.Resume
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        savedInstanceState.get("state_pending_media")?.let {
            pendingMedia = it as? MediaModelIdentifier
        }
    }

    /**
     * Stores pendingMedia so that onCreate and onRestoreInstanceState can read it back after
     * recreation.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)

        bundle.putParcelable("state_pending_media", pendingMedia)
    }

    /**
     * The local player is attached to the bus before it plays; onStop reverses this by pausing,
     * then detaching with the isFinishing flag.
     */
    override fun onStart() {
        super.onStart()
        eventBus.handleEvent(Event.LocalPlayerAttached(localPlayer))
        localPlayer.play()
    }

    override fun onStop() {
        localPlayer.pause()
        eventBus.handleEvent(Event.LocalPlayerDetached(isFinishing, localPlayer))

        super.onStop()
    }

    /**
     * Clears the immersive flags, moves focus to play/pause, and restarts the hide countdown. For
     * example, presses at 0 s and 2 s hide the controls at 5 s, not at 3 s.
     */
    @SuppressLint("InlinedApi")
    fun showControls() {
        ViewUtils.setVisible(true, playerPlayPauseControl, episodeHeader, playerLogo)

        if (!playerPlayPauseControl.hasFocus()) playerPlayPauseControl.requestFocus()

        playerRoot.systemUiVisibility = playerRoot.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE).inv()
        playerRoot.removeCallbacks(hideControlsRunnable)
        playerRoot.postDelayed(hideControlsRunnable, hideDelayMillis)
    }

    override fun onPause(pauseEvent: PauseEvent) {
        eventBus.handleEvent(Event.PlaybackStateChanged(PlaybackState.Paused, null, true))
        lastEvent = Event.Pause
    }

    /**
     * The PlayerView2 implementation the bus drives. Each call goes to the WebPlayerController's
     * coreConfig inside the view.
     */
    inner class LocalPlayer : PlayerView2 {

        override fun loadMedia(model: MediaModel?) {
            // Models that are not BroadcastMediaModel are ignored.
            if (model !is BroadcastMediaModel) return

            (videoView.player as WebPlayerController).coreConfig.reset()

            // Use the SSAB URL with the ad parameters appended when there is one, else the plain HLS URL
            val ssab = model.liveTv().videoRendition.lsai?.ssab
            val adParams = model.adParamsString()
            // With an SSAB URL "u" and ad params "p", the file is "u" + "p"; with no SSAB URL, the
            // plain HLS URL is used without ad params.
            val ssabUrl = ssab?.let { it + adParams } ?: model.liveTv().videoRendition.hlsUrl


            // The playlist has one cue: the chosen URL plus the rendition's id as mediaId.
            val itemBuilder = Cue.Builder()
            itemBuilder.file = ssabUrl
            itemBuilder.mediaId = model.liveTv().videoRendition.brightcoveId
            val playlistItem = Cue(itemBuilder)
            val playlist = arrayListOf(playlistItem)

            // The UI config contains only the control bar element.
            val uiConfigBuilder = UiFlags.UiFlagsBuilder()
            uiConfigBuilder.addElement(PlayerUiElement.CONTROLBAR)
            val uiConfig = UiFlags(uiConfigBuilder)

            val setupBuilder = PlayerConfig.Builder()
            setupBuilder.playlist = playlist
            setupBuilder.uiConfig = uiConfig
            val playerSetup = PlayerConfig(setupBuilder)

            (videoView.player as WebPlayerController).coreConfig.a(playerSetup)
            // Re-applied after the new setup, matching the state set in onCreate.
            with(videoView.player as WebPlayerController) {
                cueController.setEnabled(false)
                mediaHost.setPrepared(false)
            }

            // Shows the controls as the broadcast starts; the posted runnable hides them after
            // hideDelayMillis.
            showControls()
            // The log line and custom key are recorded before play, so a crash during startup
            // carries the model.
            FirebaseCrashlytics.getInstance().log("About to start playing media on JWPlayer")
            FirebaseCrashlytics.getInstance().setCustomKey("MediaModel", model.toString())
            (videoView.player as WebPlayerController).coreConfig.play()
        }

        /**
         * Calling this throws UnsupportedOperationException.
         */
        override fun showLoading() {
            throw UnsupportedOperationException()
        }

        override fun hideControls() {}

        override fun release() {}

        override fun play() { (videoView.player as WebPlayerController).coreConfig.play() }

        override fun seekTo(position: Long, isPlaying: Boolean) {}

        override fun pause() { (videoView.player as WebPlayerController).coreConfig.pause() }

        /**
         * Stopping resets the core config rather than pausing it.
         */
        override fun stop() { (videoView.player as WebPlayerController).coreConfig.reset() }

        override fun toString(): String = "JWPlayer"
    }
}
