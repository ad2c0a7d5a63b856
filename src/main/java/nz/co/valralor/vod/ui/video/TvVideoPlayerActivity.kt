/*
 * Hosts a Brightcove video view and drives it from a shared media store whose state stream decides
 * what the screen shows. onCreate looks up the layout views into fields, attaches click, key and
 * focus listeners, and sets up the SSAI component, the ad overlay session and the Brightcove
 * lifecycle helper. onStart subscribes many filtered slices of the store's state subject to
 * consumers, sends any pending start request, and attaches LocalPlayerListener, through which the
 * store loads, plays, pauses, seeks and stops media on the view. onStop detaches that listener and
 * drops the subscriptions. The controls cycle between showControls and hideControls, with
 * hideControlsRunnable posted on playerRoot to hide them after a delay.
 */
package nz.co.valralor.vod.ui.video

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.MediaController
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.welveza.android.widget.TextView
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.util.LifecycleUtil
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.brightcove.ssai.SSAIComponent
import com.brightcove.ssai.timeline.Timeline
import com.google.gson.Gson
import com.valralor.android.tv.R
import java.util.concurrent.TimeUnit
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.widget.CountDownView
import nz.co.valralor.vod.ui.widget.PlayerSeekBar
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.MediaLoadingExtras
import nz.co.minonia.common.model.MediaModel
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.AdBreak
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState
import app.account.PairCombiner
import app.account.PlaybackRepository
import app.account.PlayerStateMapper
import app.account.ShowLoadConsumer
import app.account.SwitchConsumer
import app.ads.model.AdIndexConsumer
import app.ads.model.PlayerActivityHolder
import app.ads2.AdPlayerSession
import app.ads.model.ControlsVisibilityListener
import app.ads.model.FocusChangeListener
import app.ads.model.PlaybackControlsClickListener
import app.ads.model.PlayerClickListener
import app.ads.model.PlayerInvokeAction
import app.ads.model.PlayerEventConsumer
import videoplayer.PlayerStateConsumer
import app.dialog.ButtonClickListener
import app.dialog.MessageDialogFragment
import app.dialog.TvAlertDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import input.KeyClickListener
import app.account.AccountMapper
import io.reactivex.rxjava3.core.BackpressureStrategy
import analytics.PlaybackInfo
import events.BrightcoveEventSource
import ui.MediaHandler
import ui.SamePlayingModelPredicate
import ui.PlayerView2
import util.ViewUtils

/**
 * TvVideoPlayerActivity with brightcove player.
 */
class TvVideoPlayerActivity : FragmentActivity(), MessageDialogFragment.Listener,
    ButtonClickListener,
    PlayerSeekBar.OnSeekBarChangeListener {
    /**
     * Read by showControlsTemporarily: on a TV device a true value keeps the controls from being
     * scheduled to auto-hide.
     */
    @JvmField var userInteracting: Boolean = false
    /**
     * A single instance is passed to the store in both LocalPlayerAttached (onStart) and
     * LocalPlayerDetached (onStop), so both events name the same player object.
     */
    @JvmField val localPlayerListener = LocalPlayerListener()
    /**
     * Set once in init, before any lifecycle callback runs, so every method can use it without a
     * null check.
     */
    @JvmField val store: MediaHandler
    @JvmField var hasPendingStart: Boolean = false
    /**
     * The media to start. onCreate reads it from the intent on first launch and from saved state
     * after recreation. onStart sends it and sets it back to null, so a saved state taken after
     * that point holds null and a recreated activity does not send StartPlaying again.
     */
    @JvmField var pendingMediaId: MediaModelIdentifier? = null
    @JvmField var pendingMediaExtras: MediaLoadingExtras? = null
    @JvmField var castBackgroundImage: ImageView? = null
    @JvmField var timeline: Timeline? = null
    @JvmField var mediaLoadStarted: Boolean = false

    /**
     * Volatile so a write from another thread is seen by the key handlers. While true,
     * dispatchKeyEvent, the play, pause and stop branches of onKeyDown, and
     * showControlsTemporarily ignore input.
     */
    @JvmField @Volatile
    var keyInputBlocked: Boolean = false

    /**
     * Volatile. Gates only the fast-forward and rewind branches of onKeyDown; the other media keys
     * check keyInputBlocked instead.
     */
    @JvmField @Volatile
    var videoChanging: Boolean = false
    /**
     * Kept across recreation: onSaveInstanceState writes it, and onRestoreInstanceState reads it
     * back together with lastCaptionFormat, which is stored as a Gson JSON string.
     */
    @JvmField var lastCaptionUri: Uri? = null
    @JvmField var lastCaptionFormat: BrightcoveCaptionFormat? = null

    // players
    @JvmField var playerRoot: View? = null
    /**
     * Set to null at the end of onDestroy, so its !! uses are valid only between onCreate and
     * onDestroy.
     */
    @JvmField var playerView: BrightcoveExoPlayerVideoView? = null
    @JvmField var playerControls: View? = null
    @JvmField var playerOverlay: View? = null
    @JvmField var rewindControl: View? = null
    @JvmField var playPauseControl: View? = null
    @JvmField var playerError: ViewGroup? = null
    @JvmField var forwardControl: View? = null
    /**
     * The activity is its change listener. It also receives cue points from the store through
     * SwitchConsumer in onStart.
     */
    @JvmField var seekBar: PlayerSeekBar? = null
    @JvmField var learnMoreView: View? = null
    @JvmField var spinner: View? = null
    @JvmField var currentPositionText: TextView? = null
    @JvmField var durationText: TextView? = null
    /**
     * hideControls shows this overlay and hides deactivateOverlay, and showControls does the
     * reverse, so exactly one of them is visible after either call. dispatchKeyEvent treats a
     * visible activateOverlay as meaning the controls are hidden.
     */
    @JvmField var activateOverlay: View? = null
    @JvmField var deactivateOverlay: View? = null
    @JvmField var ccView: View? = null
    @JvmField var ccButton: View? = null

    // TV
    @JvmField var titleText: TextView? = null
    @JvmField var episodeSeasonText: TextView? = null
    @JvmField var episodeHeader: View? = null
    /**
     * Shown only while an ad is playing, and only on TV devices (see showControls).
     */
    @JvmField var adIndicator: TextView? = null
    @JvmField var adBadge: View? = null

    // next Episode.
    @JvmField var upNextContainer: View? = null
    @JvmField var upNextImage: nz.co.valralor.vod.ui.widget.ImageView? = null
    @JvmField var upNextCountdown: CountDownView? = null
    @JvmField var upNextGroup: Group? = null
    @JvmField var upNextEpisodeTitle: TextView? = null
    @JvmField var upNextEpisodeClassification: TextView? = null
    @JvmField var upNextEpisodeDuration: TextView? = null
    @JvmField var upNextShowName: TextView? = null
    @JvmField var upNextSynopsis: TextView? = null
    @JvmField var recommendedGroup: Group? = null
    @JvmField var recommendedImage: nz.co.valralor.vod.ui.widget.ImageView? = null
    @JvmField var recommendedEpisodeTitle: TextView? = null
    @JvmField var recommendedEpisodeClassification: TextView? = null
    @JvmField var recommendedEpisodeDuration: TextView? = null
    @JvmField var recommendedShowName: TextView? = null
    @JvmField var recommendedSynopsis: TextView? = null

    // ssai
    @JvmField var ssaiComponent: SSAIComponent? = null
    @JvmField var innovidWebView: WebView? = null

    // lifecycle
    @JvmField var lifecycleUtil: LifecycleUtil? = null
    @JvmField var currentEpisode: Episode? = null
    /**
     * Cancelled and set to null in onStop, so no dialog stays attached after the activity stops.
     */
    @JvmField var dialog: androidx.appcompat.app.AlertDialog? = null
    @JvmField var adPlayingWhenCaptionsOpened: Boolean = false

    // saved
    @JvmField var didPressPauseOnStatusChange = false
    /**
     * Saved under "did_pre_roll_played". It is restored only when that key is present, so
     * otherwise the default false stays.
     */
    @JvmField var preRollPlayed: Boolean = false

    // disposables
    @JvmField val disposables = CompositeDisposable()
    /**
     * Cleared only in onDestroy, so its subscriptions, including the show loads and the Brightcove
     * event forwarding, outlive an onStop.
     */
    @JvmField val secondaryDisposables = CompositeDisposable()
    /**
     * Holds the once-per-second progress subscription. It is cleared in both onStop and onDestroy.
     */
    @JvmField val progressDisposables = CompositeDisposable()

    // seek
    @JvmField val seekPositionSubject: BehaviorSubject<Int> =
        BehaviorSubject.createDefault(0)
    /**
     * While true, showControls leaves focus where it is instead of moving it to play/pause, and on
     * TV devices showControlsTemporarily does not schedule auto-hide. seekToPendingPosition resets
     * it.
     */
    @JvmField var seekPending: Boolean = false

    /**
     * While true, showControls does not move focus to play/pause and showControlsTemporarily never
     * schedules auto-hide.
     */
    @JvmField var contentLocked: Boolean = false
    /**
     * While true, showControls hides the cc and forward controls and showControlsTemporarily never
     * schedules auto-hide.
     */
    @JvmField var overlayLocked: Boolean = false
    /**
     * A position applied once in onRestart and then reset to 0. It goes to the same seekTo that
     * LocalPlayerListener feeds milliseconds to. Zero means "none", so a pending seek to position
     * 0 cannot be recorded here.
     */
    @JvmField var pendingSeekPosition: Int = 0

    /**
     * Runs at construction, before onCreate, so store is already set when the first lifecycle
     * callback uses it.
     */
    init {
        // the player store is shared and created once per application
        store = App.instance.component.eventBus()
    }

    /**
     * On a TV device, with the controls hidden (activateOverlay visible), a D-pad press is
     * consumed just to reveal the controls. It does not move focus or activate a view, so the
     * first press only wakes the UI. Any other key, or any key while input is blocked or the
     * controls are visible, goes through normal dispatch.
     */
    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!keyInputBlocked
            && listOf(
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_LEFT
            ).contains(
                event.keyCode
            )
            && activateOverlay!!.visibility == View.VISIBLE
            && App.instance.isTvDevice
        ) {
            showControlsTemporarily()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Calls super.onBackPressed rather than this class's onBackPressed, which would only show the
     * confirmation dialog again. A negative answer, or any other dialog tag, leaves the activity
     * open.
     */
    override fun onButtonClick(dialog: TvAlertDialog, which: Int) {
        if ("tag_stop_confirm" == dialog.tag && which == DialogInterface.BUTTON_POSITIVE) {
            super.onBackPressed()
        }
    }

    /**
     * Dispatches on the dialog tag. For "tag_error", positive retries and negative finishes; for
     * "pending_resume_dialog", positive confirms resuming and negative finishes. Any button closes
     * "tag_error_unavilable" and finishes. A neutral press on the first two only dismisses the
     * dialog, and an unknown tag is ignored without dismissing it.
     */
    override fun onErrorDialogResult(tag: String, dialog: MessageDialogFragment, which: Int) {
        // error dialogs
        val mediaModelStoriesSpaceProvider = store
        if ("tag_error" == tag) {
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mediaModelStoriesSpaceProvider.handleEvent(Event.RetryStart)
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                finish()
            }
        } else if ("pending_resume_dialog" == tag) {
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mediaModelStoriesSpaceProvider.handleEvent(Event.ConfirmResumePlaying)
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                finish()
            }
        } else if ("tag_error_unavilable" == tag) {
            dialog.dismiss()
            finish()
        }
    }

    /**
     * Only the unavailable dialog finishes the activity when cancelled. Cancelling the error or
     * resume dialogs leaves the player screen open with no event sent.
     */
    override fun onDialogCancelled(tag: String) {
        // when dialogs are cancelled.
        if ("tag_error_unavilable" == tag) {
            finish()
        }
    }

    /**
     * Does nothing while casting, so the controls stay up for the cast session. Otherwise it hides
     * the controls and shows activateOverlay as the target that brings them back.
     */
    @SuppressLint("InlinedApi")
    fun hideControls() {
        if (store.getMediaState().isCasting) {
            return
        }
        if (App.instance.isTvDevice) {
            ViewUtils.setVisible(false,
                titleText,
                episodeSeasonText,
                episodeHeader
            )
        }

        ViewUtils.setVisible(true, activateOverlay)
        ViewUtils.setVisible(false,
            playerOverlay,
            learnMoreView,
            rewindControl,
            playPauseControl,
            forwardControl,
            ccView,
            deactivateOverlay
        )
        ViewUtils.setVisible(false, playerControls)

        // ORs the three flags in and keeps any other system UI bits; showControls clears the same
        // three flags.
        playerRoot!!.systemUiVisibility =
            playerRoot!!.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    /**
     * Converts the pending seek in seconds to milliseconds for the store; for example, 90 becomes
     * Event.Seek(90000). The !! is safe because the subject was created with a default value.
     */
    fun seekToPendingPosition() {
        val pos = TimeUnit.SECONDS.toMillis(
            seekPositionSubject.value!!.toLong()
        )
        store.handleEvent(Event.Seek(pos))
        seekPending = false
    }

    /**
     * Never leaves directly. It shows the stop confirmation tagged "tag_stop_confirm", and the
     * actual exit happens in onButtonClick on a positive answer.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        val title = getString(R.string.stop_watching_title)
        val primaryButton = getString(R.string.stop_watching_yes)
        val secondaryButton = getString(R.string.stop_watching_no)

        TvAlertDialog.Factory.show(
            fragmentManager,
            TvAlertDialog.Configuration2(
                null,
                title,
                primaryButton,
                secondaryButton
            ),
            "tag_stop_confirm"
        )
    }

    /**
     * Media to play comes from the intent extras "id" and "id_extras" on first launch, and from
     * the saved-state keys after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        pendingMediaId = if (
            savedInstanceState == null
        )
            intent.getParcelableExtra<MediaModelIdentifier>(
                "id"
            ) else
            savedInstanceState.getParcelable<MediaModelIdentifier>("state_pending_media")
        pendingMediaExtras =
            if (savedInstanceState == null) intent.getParcelableExtra<MediaLoadingExtras>(
                "id_extras"
            ) else
                savedInstanceState.getParcelable<MediaLoadingExtras>(
                    "state_pending_media_extra"
                )

        // Player
        playerRoot = findViewById(R.id.player_root)
        playerView = findViewById<BrightcoveExoPlayerVideoView>(
            R.id.player_view
        )
        playerControls = findViewById(R.id.player_controls)
        playerOverlay = findViewById(R.id.player_overlay)

        rewindControl = findViewById(R.id.player_rewind)
        playPauseControl = findViewById(R.id.player_play_pause_control)
        playerError = findViewById(R.id.player_error)
        forwardControl =
            findViewById(R.id.player_forward)
        castBackgroundImage =
            findViewById(R.id.player_castBackground)
        seekBar = findViewById<PlayerSeekBar?>(
            R.id.player_seek
        )
        spinner = findViewById(R.id.player_spinner)
        learnMoreView = findViewById(R.id.player_learnMore)
        currentPositionText = findViewById(R.id.player_currentPosition)
        durationText = findViewById(R.id.player_duration)
        adIndicator = findViewById(R.id.player_adIndicator)
        activateOverlay = findViewById(R.id.player_activateOverlay)
        deactivateOverlay = findViewById(R.id.player_deactivateOverlay)

        // next episode overlay
        upNextEpisodeDuration =
            findViewById<TextView?>(
                R.id.player_upNextEpisodeDuration
            )
        upNextEpisodeTitle = findViewById<TextView>(
            R.id.player_upNextEpisodeTitle
        )
        upNextEpisodeClassification =
            findViewById<TextView>(
                R.id.player_upNextEpisodeClassification
            )
        upNextSynopsis = findViewById<TextView>(
            R.id.player_upNextSynopsis
        )

        upNextImage =
            findViewById<nz.co.valralor.vod.ui.widget.ImageView>(R.id.player_upNextImage)
        upNextContainer = findViewById(
            R.id.player_upNextContainer
        )
        upNextShowName = findViewById<TextView>(
            R.id.player_upNextShowName
        )
        upNextGroup =
            findViewById<Group?>(
                R.id.player_upNextGroup
            )


        recommendedImage =
            findViewById<nz.co.valralor.vod.ui.widget.ImageView?>(R.id.player_recommendedImage)
        recommendedEpisodeTitle =
            findViewById<TextView?>(
                R.id.player_recommendedEpisodeTitle
            )
        recommendedEpisodeClassification =
            findViewById<TextView?>(
                R.id.player_recommendedEpisodeClassification
            )
        recommendedShowName =
            findViewById<TextView>(
                R.id.player_recommendedShowName
            )
        recommendedEpisodeDuration =
            findViewById<TextView>(
                R.id.player_recommendedEpisodeDuration
            )
        recommendedSynopsis = findViewById<TextView>(
            R.id.player_recommendedSynopsis
        )
        recommendedGroup = findViewById<Group>(
            R.id.player_recommendedGroup
        )
        upNextCountdown =
            findViewById<CountDownView?>(R.id.player_upNextCountdown)

        ccView = findViewById(R.id.player_cc)
        ccButton = findViewById(R.id.player_cc_button)
        innovidWebView = findViewById(R.id.innovidWebView)

        // Passing null removes the view's built-in media controller, so only the activity's own
        // control views handle playback input.
        playerView!!.setMediaController(null as MediaController?)

        // title views for the TV overlay.
        if (App.instance.isTvDevice) {
            titleText = findViewById<TextView?>(
                R.id.player_title
            )
            episodeSeasonText =
                findViewById<TextView?>(R.id.player_episode_season)
            episodeHeader = findViewById(
                R.id.episode_header
            )
            val focusChangeListener = FocusChangeListener(this, 0)

            forwardControl!!.onFocusChangeListener = focusChangeListener
            rewindControl!!.onFocusChangeListener = focusChangeListener
            playPauseControl!!.onFocusChangeListener = focusChangeListener
            seekBar!!.onFocusChangeListener = focusChangeListener
            ccView!!.onFocusChangeListener = focusChangeListener
        }

        // The listener replaces the root's own inset handling and passes insets on unchanged, so
        // the root applies no system-window padding itself.
        ViewCompat.setOnApplyWindowInsetsListener(
            playerRoot!!,
        ) { _, insets -> insets }

        // listeners
        playPauseControl!!.setOnClickListener(
            PlayerClickListener(this, 2)
        )
        learnMoreView!!.setOnClickListener(
            PlaybackControlsClickListener(this, 1)
        )
        // Rewind and forward react through key listeners rather than click listeners. onKeyDown
        // drives them by sending them a DPAD_CENTER down and up pair.
        rewindControl!!.setOnKeyListener(
            KeyClickListener(
                PlayerClickListener(this, 3),
                PlayerInvokeAction(this, 0)
            )
        )
        forwardControl!!.setOnKeyListener(
            KeyClickListener(
                PlayerClickListener(this, 4),
                PlayerInvokeAction(this, 1)
            )
        )

        seekBar!!.setOnSeekBarChangeListener(this)

        playerRoot!!.setOnSystemUiVisibilityChangeListener(ControlsVisibilityListener(this))

        activateOverlay!!.setOnClickListener(
            PlaybackControlsClickListener(this, 2)
        )
        deactivateOverlay!!.setOnClickListener(
            PlayerClickListener(this, 0)
        )

        // up next.

        upNextCountdown!!.maxProgress = 100
        // Every view referenced by the up-next group gets the same listener, so tapping any part
        // of the card does the same thing. An id with no matching view is skipped through the safe
        // call.
        val remoteViewListener: View.OnClickListener =
            PlaybackControlsClickListener(this, 0)
        for (id: Int in upNextGroup!!.referencedIds) {
            val view: View? = findViewById<View>(id)
            view?.setOnClickListener(remoteViewListener)
        }

        val recommendedClickListener: View.OnClickListener =
            PlayerClickListener(this, 1)
        for (id: Int in recommendedGroup!!.referencedIds) {
            val view: View? = findViewById<View>(id)
            view?.setOnClickListener(recommendedClickListener)
        }


        // ssai
        ssaiComponent = SSAIComponent(this, playerView)
        // the interactive ad overlay.
        AdPlayerSession(
            playerView,
            innovidWebView,
            PlayerActivityHolder(this)
        )

        // Must run after playerView is set, because the helper wraps that view.
        lifecycleUtil = LifecycleUtil(playerView)
        lifecycleUtil!!.onCreate(savedInstanceState, this)
        playerView!!.analytics.setAccount(
            getString(R.string.brighcove_account_id)
        )

        // hide controls after a delay.
        playerRoot!!.postDelayed(hideControlsRunnable, 6000L)
    }

    /**
     * Tears down the view's listeners and content before playerView is set to null, so nothing
     * references the view afterwards. secondaryDisposables is cleared last, after the SSAI
     * component and lifecycle helper are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerView!!.removeListeners()
        playerView!!.clear()

        // disposables.
        progressDisposables.clear()
        if (ssaiComponent != null) {
            ssaiComponent!!.removeListeners()
            ssaiComponent!!.clearCompanionContainers()
            ssaiComponent = null
        }
        lifecycleUtil!!.activityOnDestroy()
        playerView = null
        secondaryDisposables.clear()
    }

    /**
     * Play/pause keys act by clicking the on-screen play/pause control. PLAY acts only when the
     * view is not playing and PAUSE only when it is, so a repeated press does not toggle the wrong
     * way. STOP asks for the same confirmation as back. The method always returns the superclass
     * result, so handled keys still reach default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && !keyInputBlocked) {
            this.showControls()
            this.playPauseControl!!.requestFocus()
            this.playPauseControl!!.callOnClick()
        } else if (!keyInputBlocked && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY && !playerView!!.isPlaying) {
            this.showControls()
            this.playPauseControl!!.requestFocus()
            this.playPauseControl!!.callOnClick()
        } else if (!keyInputBlocked && keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE && playerView!!.isPlaying) {
            this.showControls()
            this.playPauseControl!!.requestFocus()
            this.playPauseControl!!.callOnClick()
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && !keyInputBlocked) {
            onBackPressed()
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD && !videoChanging) {
            this.showControls()
            // Made focusable first so requestFocus can succeed. The synthetic DPAD_CENTER press
            // then reaches the control's KeyClickListener as if the user had pressed it.
            forwardControl!!.isFocusable = true
            forwardControl!!.isFocusableInTouchMode = true
            forwardControl!!.requestFocus()
            forwardControl!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            forwardControl!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND && !videoChanging) {
            this.showControls()
            rewindControl!!.isFocusable = true
            rewindControl!!.isFocusableInTouchMode = true
            rewindControl!!.requestFocus()
            rewindControl!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            rewindControl!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        lifecycleUtil!!.activityOnPause()
    }

    /**
     * The lifecycle helper restarts first, then any pending position is applied once. Playback
     * resumes unless the user had paused; for example, with pendingSeekPosition 45000 and no
     * pause, the view seeks to 45000 and starts.
     */
    override fun onRestart() {
        super.onRestart()
        lifecycleUtil!!.onRestart()
        if (pendingSeekPosition != 0) {
            playerView!!.seekTo(pendingSeekPosition)
            pendingSeekPosition = 0
            if (!didPressPauseOnStatusChange) playerView!!.start()
        }
    }

    /**
     * When no caption format was chosen, toJson had written the JSON literal null, and fromJson
     * turns it back into null here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        didPressPauseOnStatusChange =
            savedInstanceState.getBoolean("didPressPauseOnStatusChange", false)
        lastCaptionUri = savedInstanceState.getParcelable("lastCaptionUriChosen")
        lastCaptionFormat = Gson().fromJson(
            savedInstanceState.getString("lastBCCaptionFormat"),
            BrightcoveCaptionFormat::class.java
        )
        if (savedInstanceState.containsKey("did_pre_roll_played")) {
            preRollPlayed = savedInstanceState.getBoolean("did_pre_roll_played")
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleUtil!!.activityOnResume()
    }

    /**
     * Only the pending media id is saved, not the extras. Once onStart has run, that id is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            "state_pending_media",
            pendingMediaId
        )

        outState.putBoolean("didPressPauseOnStatusChange", didPressPauseOnStatusChange)
        outState.putParcelable("lastCaptionUriChosen", lastCaptionUri)
        outState.putString("lastBCCaptionFormat", Gson().toJson(lastCaptionFormat))
        outState.putBoolean("did_pre_roll_played", this.preRollPlayed)

        lifecycleUtil!!.activityOnSaveInstanceState(outState)
    }

    /**
     * Each subscription keys distinctUntilChanged on a different slice of the state, so its
     * consumer runs only when that slice changes. All but the TV-only and one playing-model
     * subscription go into disposables and end in onStop.
     */
    override fun onStart() {
        super.onStart()

        // subscribe to state
        val provider = store
        // switchMap drops the previous inner observable whenever a new playing model arrives, so
        // only the mapping for the current model keeps emitting.
        disposables.add(
            provider.stateSubject.distinctUntilChanged(
                SamePlayingModelPredicate.instance
            )
                .switchMap { state ->
                    app.ads.model.PlayerStateMapper(
                        this,
                        0
                    ).apply(state) as Observable<*>
                }
                .subscribe(
                    PlayerStateConsumer(
                        this,
                        2
                    )
                )
        )
        // Fires when either the casting flag or the current playing media changes.
        disposables.add(
            provider.stateSubject.distinctUntilChanged { old, new ->
                old.isCasting == new.isCasting && old.currentPlayingMedia() == new.currentPlayingMedia()
            }
                .subscribe(
                    PlayerEventConsumer(
                        this,
                        1
                    )
                )
        )
        disposables.add(
            provider.stateSubject.distinctUntilChanged(
                PlayerStateMapper(2)
            )
                .subscribe(
                    PlayerStateConsumer(this, 0)
                )
        )
        disposables.add(
            provider.stateSubject.distinctUntilChanged(
                PlayerStateMapper(4)
            )
                .subscribe(
                    PlayerStateConsumer(this, 1)
                )
        )
        // Emits only when the cue points change, then maps them and hands them to the seek bar
        // through SwitchConsumer.
        disposables.add(
            provider.stateSubject.distinctUntilChanged { state: MediaState -> state.cuePoints() }
                .map(
                    PlayerStateMapper(3)
                )
                .subscribe(
                    SwitchConsumer(
                        seekBar,
                        3
                    )
                )
        )
        disposables.add(
            provider.stateSubject.distinctUntilChanged(
                PlayerStateMapper(9)
            )
                .subscribe(
                    PlayerStateConsumer(
                        this,
                        8
                    )
                )
        )

        // Uses plain equality, so every distinct state restarts a ticker that fires at once and
        // then every second, each tick mapped with that state.
        disposables.add(
            provider.stateSubject.distinctUntilChanged()
                .switchMap { state ->
                    Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(AccountMapper(state, 2))
                }
                .subscribe(
                    PlayerEventConsumer(
                        this,
                        6
                    )
                )
        )
        // Because the subject is a BehaviorSubject, the consumer receives the current seek
        // position, initially 0, as soon as it subscribes.
        disposables.add(
            seekPositionSubject.subscribe(
                PlayerStateConsumer(
                    this,
                    9
                )
            )
        )

        upNextImage!!.onFocusChangeListener = FocusChangeListener(this, 1)

        // combineLatest emits only once both sources have produced a value, and this ticker's
        // first tick comes after one second, so nothing reaches the consumer during the first
        // second.
        progressDisposables.add(Observable.combineLatest(
            provider.stateSubject,
            Observable.interval(
                1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
            )
                .map(
                    app.ads.model.PlayerStateMapper(
                        this,
                        1
                    )
                ),
            PairCombiner(1)
        ).distinctUntilChanged(PlayerStateMapper(5))
            .subscribe(PlayerStateConsumer(this, 5)))

        disposables.add(Observable.combineLatest(
            provider.stateSubject,
            Observable.interval(
                1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
            )
                .map(
                    PlayerStateMapper(6)
                ),
            PairCombiner(2)
        )
            .distinctUntilChanged(PlayerStateMapper(7))
            .subscribe(PlayerStateConsumer(this, 6)))

        disposables.add(provider.stateSubject.distinctUntilChanged(PlayerStateMapper(8))
            .subscribe(PlayerStateConsumer(this, 4)))

        // Fires only when the casting flag flips.
        disposables.add(
            provider.stateSubject.distinctUntilChanged { state: MediaState -> state.isCasting }
                .subscribe(
                    PlayerEventConsumer(
                        this,
                        2
                    )
                )
        )

        // This subscription and a later one both fire on every playback state change, each with
        // its own consumer.
        disposables
            .add(
                provider.stateSubject.distinctUntilChanged { state: MediaState -> state.playbackState() }
                    .subscribe(
                        PlayerEventConsumer(this, 4)
                    )
            )


        // The key is a list, and list equality compares element by element, so a change in any of
        // the three values fires the consumer.
        disposables.add(
        provider.stateSubject.distinctUntilChanged { state: MediaState ->
            listOf(state.playbackState(), state.isPlayingAd, state.isPlayingLive)
        }
            .subscribe(
                PlayerEventConsumer(
                    this,
                    5
                )
            )
        )

        // TV only. It skips states with no playing media, and it lives in secondaryDisposables, so
        // it is not cleared in onStop.
        if (App.instance.isTvDevice) {
            secondaryDisposables.add(
                provider.stateSubject
                    .distinctUntilChanged { state: MediaState -> state.currentPlayingMedia() }
                    .filter { state -> state.currentPlayingMedia() != null }
                    .subscribe(
                        PlayerStateConsumer(
                            this,
                            7
                        )
                    )
            )
        }

        disposables.add(
        provider.stateSubject.distinctUntilChanged { state: MediaState -> state.currentAdBreak() }
            .subscribe(
                AdIndexConsumer(this)
            )
        )
        disposables.add(
            provider.stateSubject.distinctUntilChanged { state: MediaState -> state.playbackState() }
                .subscribe(
                    PlayerEventConsumer(this, 3)
                )
        )

        secondaryDisposables.add(
        provider.stateSubject.distinctUntilChanged(
            SamePlayingModelPredicate.instance
        )
            .subscribe(
                PlayerStateConsumer(
                    this,
                    3
                )
            )
        )

        ccButton!!.setOnClickListener(PlaybackControlsClickListener(
            this,
            3
        ))

        // start request
        val mediaId = pendingMediaId
        if (mediaId != null) {
            provider.handleEvent(Event.StartPlaying(mediaId, pendingMediaExtras))
            pendingMediaId = null
            pendingMediaExtras = null
        }

        provider.handleEvent(Event.LocalPlayerAttached(localPlayerListener))

        // brightcove
        lifecycleUtil!!.activityOnStart()

        // takeUntil passes on the first state with no playing model id and then completes, so the
        // consumer sees that final state and nothing after it.
        disposables.add(
            provider.stateSubject.distinctUntilChanged(
                SamePlayingModelPredicate.instance
            )
                .takeUntil { state: MediaState -> state.currentPlayingModelId() == null }
                .subscribe(
                    PlayerEventConsumer(this, 0)
                )
        )
    }

    /**
     * Detaches first and passes isFinishing so the store can tell leaving for good from a
     * temporary stop. super.onStop runs last, after the subscriptions and the dialog are gone.
     */
    override fun onStop() {
        val provider = store
        val stopEvent: Event.LocalPlayerDetached =
            Event.LocalPlayerDetached(isFinishing, localPlayerListener)
        provider.handleEvent(stopEvent)

        //destroy subscription
        disposables.clear()
        progressDisposables.clear()
        lifecycleUtil!!.activityOnStop()

        if (dialog != null) {
            dialog!!.cancel()
            dialog = null
        }
        super.onStop()
    }

    /**
     * Local player backed by the Brightcove video view.
     */
    inner class LocalPlayerListener : PlayerView2 {
        /**
         * Guards the Brightcove event forwarding, so repeated loads do not stack subscriptions.
         * stop disposes it, and the next loadMedia creates it again.
         */
        var playbackSubscription: Disposable? =
            null

        /**
         * Not supported by this player: calling it throws.
         */
        override fun showLoading() {
            throw UnsupportedOperationException()
        }

        override fun play() {
            playerView!!.start()
        }

        override fun pause() {
            playerView!!.pause()
        }

        override fun hideControls() {
            this@TvVideoPlayerActivity.hideControls()
        }

        /**
         * The isFromPlayer flag is passed to setAdsDisabled, so a seek reported by the player runs
         * with ads disabled and any other seek re-enables them. Values above Int.MAX_VALUE
         * milliseconds, about 24.8 days, would wrap in toInt().
         */
        override fun seekTo(
            millis: Long,
            isFromPlayer: Boolean
        ) {
            playerView!!.playbackController.setAdsDisabled(isFromPlayer)
            playerView!!.seekTo(millis.toInt())
        }

        /**
         * Resets the view before loading. For an episode it records the video and show ids in
         * PlaybackInfo and fetches the show in the background, delivering it on the main thread.
         * The video goes through SSAI first; any exception there falls back to adding it straight
         * to the view without SSAI.
         */
        override fun loadMedia(mediaModel: MediaModel?) {
            mediaLoadStarted = true

            playerView!!.stopPlayback()
            playerView!!.seekTo(0)
            playerView!!.clear()

            if (mediaModel != null && mediaModel.episode() != null) {
                val episodeId = mediaModel.episode().videoId
                val showId = mediaModel.episode().showId
                PlaybackInfo.videoId = episodeId
                PlaybackInfo.showId = showId
                val episode = mediaModel.episode()
                val show = store.repository.episodeFinder.api
                    .getShow(episode.showId)
                secondaryDisposables.add(show.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            ShowLoadConsumer(
                                1, this@TvVideoPlayerActivity, episode
                            )
                    ))
            }
            try {
                ssaiComponent!!.processVideo(mediaModel!!.video())
            } catch (e: Exception) {
                playerView!!.add(mediaModel!!.video())
            }


            // forward the Brightcove player events while media is loaded
            val subscription = playbackSubscription
            // Subscribes only when no forwarding is active. The subscription is kept both here, so
            // stop can dispose it alone, and in secondaryDisposables, so onDestroy also ends it.
            if (subscription == null || subscription.isDisposed) {
                val eventTypes = arrayOf(
                    "readyToPlay",
                    "bufferingStarted",
                    "bufferingCompleted",
                    "didPlay",
                    "didPause",
                    "completed",
                    "didSetVideoStill",
                    "didSetVideo",
                    "didSeekTo",
                    "bufferedUpdate",
                    "error",
                    "sourceNotFound",
                    "captionsLanguages",
                    "caption",
                    "captionsDialogOk",
                    "didLoadClosedCaptions",
                    "selectClosedCaptionTrack",
                    "progress",
                    "adBreakStarted",
                    "adBreakCompleted",
                    "adDataReady",
                    "startAd",
                    "endAd",
                    "willInterruptContent",
                    "didSetVideo",
                    "play",
                    "didSetSource",
                    "setSource"
                )
                val eventEmitter: EventEmitter = playerView!!.eventEmitter
                // BrightcoveEventSource listens on the view's event emitter for the listed event
                // types and emits them to PlayerEventConsumer.
                val events = Observable.create(BrightcoveEventSource(eventTypes, eventEmitter))
                val eventSubscription = events
                    .subscribe(
                        PlayerEventConsumer(
                            this@TvVideoPlayerActivity,
                            7
                        )
                    )
                secondaryDisposables.add(
                    eventSubscription
                )
                playbackSubscription = eventSubscription
            }
        }

        /**
         * Clears and stops the view, then ends the event forwarding so the next loadMedia
         * subscribes again.
         */
        override fun stop() {
            playerView!!.clear()
            playerView!!.stopPlayback()
            if (playbackSubscription != null) {
                playbackSubscription!!.dispose()
                playbackSubscription = null
            }
        }

        /**
         * Nothing to release here; the view itself is torn down in onDestroy.
         */
        override fun release() = Unit
        override fun toString(): String {
            return "BrightcovePlayer"
        }
    }

    /**
     * Returns early in the Error state so the controls do not cover the error. Otherwise it
     * cancels any pending auto-hide before showing the controls. On TV devices, the title and
     * rewind views are hidden during ads and the ad indicator is shown instead.
     */
    @SuppressLint("InlinedApi")
    fun showControls() {
        val mediaState = store.getMediaState()

        if (mediaState.playbackState() is PlaybackState.Error) {
            return
        }

        playerRoot!!.removeCallbacks(hideControlsRunnable)
        ViewUtils.setVisible(
            true,
            playerControls,
            playPauseControl
        )

        // tv
        if (App.instance.isTvDevice) {

            ViewUtils.setVisible(
                !mediaState.isPlayingAd,
                titleText,
                episodeSeasonText,
                episodeHeader,
                rewindControl
            )

            val adVisibility = if (mediaState.isPlayingAd) View.VISIBLE else View.GONE
            adIndicator?.visibility = adVisibility
            adBadge?.visibility = adVisibility
            // A visible deactivateOverlay means the controls were already showing, so focus is
            // left where the user put it. Focus also stays put while seeking or while content is
            // locked.
            if (!seekPending && !contentLocked && deactivateOverlay!!.visibility != View.VISIBLE) {
                playPauseControl!!.requestFocus()
            }
        }

        // Forward and cc stay hidden during ads and while the overlay is locked.
        ViewUtils.setVisible(
            !overlayLocked && !mediaState.isPlayingAd,
            ccView,
            forwardControl
        )
        ViewUtils.setVisible(
            true,
            playerOverlay,
            deactivateOverlay
        )

        ViewUtils.setVisible(false, activateOverlay)
        // Clears the same three flags that hideControls sets and keeps every other bit.
        playerRoot!!.systemUiVisibility = playerRoot!!.systemUiVisibility and
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and
                View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and
                View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
    }

    /**
     * Shows the controls and schedules them to hide after three seconds, unless the overlay or
     * content is locked or the media is casting. Because && binds tighter than ||, a non-TV device
     * always schedules the hide, while a TV device schedules it only when the user is not
     * interacting and no seek is pending. showControls has already removed any earlier posting, so
     * only one is pending.
     */
    fun showControlsTemporarily() {
        if (!keyInputBlocked) {
            showControls()

            val mediaState = store.getMediaState()
            if (!overlayLocked && !contentLocked && !mediaState.isCasting) {
                if (!App.instance.isTvDevice || userInteracting.not() && seekPending.not()) {
                    playerRoot!!.postDelayed(hideControlsRunnable, 3_000L)
                }
            }
        }
    }

    /**
     * One shared instance, so playerRoot.removeCallbacks in showControls cancels postings made
     * from both onCreate and showControlsTemporarily.
     */
    @JvmField val hideControlsRunnable: Runnable = Runnable { hideControls() }

    @JvmField val keyRunnable = Runnable { showControlsTemporarily() }

    companion object {
        const val defaultFlag: Int = 0

        /**
         * Returns null when there is no current ad break or no ad is playing in it; otherwise it
         * returns that ad's clickthrough URL.
         */
        @JvmStatic
        fun adClickthroughUrl(mediaState: MediaState): String? {
            var clickthrough: String? = null
            val adBreak: AdBreak? = mediaState.currentAdBreak()
            if (adBreak != null && adBreak.currentPlayingAd() != null) {
                clickthrough = adBreak.currentPlayingAd().clickthroughUrl
            }
            return clickthrough
        }
    }
}
