/*
 * Connects a Brightcove video view to the app-wide store. User input and lifecycle callbacks
 * become store events, and store states drive the on-screen controls through many subscriptions;
 * in the other direction, the inner BrightcovePlayer lets the store command the video view.
 * onCreate binds views and listeners and schedules the first auto-hide. onStart subscribes to the
 * store, emits any pending StartPlaying and attaches the player; onStop detaches it and empties
 * those subscriptions. The controls switch between immersive and visible states through two
 * runnables posted on playerRoot, and player emitter events flow into a subscription kept in
 * adSubscriptions until onDestroy.
 */
package nz.co.valralor.vod.ui.video

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.MediaController
import androidx.appcompat.app.AppCompatDialog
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
import dialogs.ButtonDialog
import dialogs.ConfirmDialog
import dialogs.DismissListener
import disposables.CompositeDisposable
import disposables.Disposable
import emitters.EventEmitterSource
import functions.BiPredicate
import functions.Function
import handlers.StateHandler
import handlers.StateKeySelector
import innovid.InnovidController
import java.util.Arrays
import java.util.concurrent.TimeUnit
import keys.SeekKeyListener
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.widget.CountDownView
import nz.co.valralor.vod.ui.widget.ImageView
import nz.co.valralor.vod.ui.widget.PlayerSeekBar
import nz.co.minonia.common.model.MediaLoadingExtras
import nz.co.minonia.common.model.MediaModel
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState
import player.EventBus
import player.PlaybackListener
import playercontrols.ControlClickListener
import playercontrols.ControlFocusListener
import playercontrols.ControlKeyHandler
import playercontrols.ControlsStateConsumer
import playercontrols.InnovidCallback
import playercontrols.OverlayClickListener
import playercontrols.PlayerEventConsumer
import playercontrols.PlayerStateConsumer
import reactive.Observable
import schedulers.AndroidSchedulers
import selectors.PlayerInsetsListener
import selectors.StateCombiner
import selectors.StateMapper
import selectors.StateSelector
import setup.ActivitySetup
import subjects.BehaviorSubject
import systemui.SystemUiVisibilityListener
import views.ViewUtils

class VideoPlayerActivity : FragmentActivity(), ButtonDialog.Listener, DismissListener, PlayerSeekBar.SeekListener {
    /**
     * Read by showControls: on TV, while this is true the controls are not scheduled to auto-hide.
     */
    @JvmField var isCastingOverlayShown = false
    /**
     * Saved under "did_pre_roll_played" and restored only when that key is present in the bundle.
     */
    @JvmField var didPlayPreRoll = false
    /**
     * Cleared by seekToPendingPosition. While it is true on TV, showControls neither moves focus
     * to play/pause nor schedules the auto-hide.
     */
    @JvmField var isSeekPending = false
    /**
     * Volatile so every thread sees the latest value. When true, showControls returns at once and
     * dispatchKeyEvent passes D-pad keys straight to super.
     */
    @Volatile @JvmField var isClosing = false
    /**
     * A single instance, attached to the store in onStart and detached in onStop.
     */
    @JvmField val playerListener = BrightcovePlayer()
    /**
     * Read synchronously through state(), observed through states, and written through emit().
     */
    @JvmField val store: EventBus = App.instance.store()
    /**
     * Persisted across recreation. After a pending seek in onRestart, playback restarts only while
     * this is false.
     */
    @JvmField var didPressPause = false
    @JvmField var timeline: Timeline? = null
    @JvmField var pendingFlag = false
    /**
     * Persisted with lastCaptionFormat. The format is stored as a Gson JSON string because the
     * bundle holds it as text.
     */
    @JvmField var lastCaptionUri: Uri? = null
    @JvmField var lastCaptionFormat: BrightcoveCaptionFormat? = null

    /**
     * Filled in onStart and emptied in onStop. The container itself is never disposed, so the next
     * onStart can add to it again.
     */
    @JvmField val activitySubscriptions = CompositeDisposable()
    /**
     * Holds the player-emitter subscription that loadMedia creates. It is emptied only in
     * onDestroy.
     */
    @JvmField val adSubscriptions = CompositeDisposable()

    /**
     * Zero means no seek is pending. onRestart seeks only when the value is nonzero and then
     * resets it to 0.
     */
    @JvmField var pendingSeekPosition = 0
    @JvmField var isVideoLoaded = false
    @JvmField var isUpNextShowing = false
    @JvmField var isLocked = false

    /**
     * Holds a position in seconds, starting at 0. seekToPendingPosition converts it to
     * milliseconds and relies on the value never being null.
     */
    @JvmField val seekPositionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Posted on playerRoot with a delay of 6000 ms from onCreate or 3000 ms from showControls.
     * showControls removes it before showing the controls again.
     */
    @JvmField val hideControlsRunnable = Runnable { enterImmersiveMode() }
    @JvmField val showControlsRunnable = Runnable { showControls() }

    lateinit var errorContainer: ViewGroup
    /**
     * Nullable because onDestroy sets it to null. Every later use goes through !! and would throw
     * after that point.
     */
    @JvmField var videoView: BrightcoveExoPlayerVideoView? = null
    lateinit var seekBar: PlayerSeekBar
    @JvmField var mediaIdentifier: MediaModelIdentifier? = null
    @JvmField var mediaLoadingExtras: MediaLoadingExtras? = null
    lateinit var lifecycleUtil: LifecycleUtil
    lateinit var currentPositionView: TextView
    lateinit var durationView: TextView
    lateinit var playerRoot: View
    lateinit var playerControls: View
    lateinit var playerOverlay: View
    lateinit var rewindControl: View
    lateinit var playPauseControl: View

    lateinit var forwardControl: View
    lateinit var learnMoreControl: View
    lateinit var spinner: View

    lateinit var ccControl: View
    lateinit var ccButton: View
    lateinit var activateOverlay: View
    lateinit var deactivateOverlay: View

    /**
     * Created in onCreate and released and nulled in onDestroy. loadMedia tries to route each
     * video through it first.
     */
    @JvmField var ssaiComponent: SSAIComponent? = null
    lateinit var innovidWebView: WebView

    lateinit var upNextContainer: View
    lateinit var upNextGroup: Group
    lateinit var recommendedGroup: Group
    lateinit var upNextDuration: TextView
    lateinit var upNextClassification: TextView
    lateinit var upNextShowName: TextView
    lateinit var upNextSynopsis: TextView
    lateinit var upNextCountdown: CountDownView
    lateinit var upNextEpisodeTitle: TextView
    lateinit var upNextImage: ImageView

    lateinit var recommendedImage: ImageView
    lateinit var recommendedEpisodeTitle: TextView
    lateinit var recommendedClassification: TextView
    lateinit var recommendedShowName: TextView
    lateinit var recommendedDuration: TextView
    lateinit var recommendedSynopsis: TextView

    lateinit var castBackground: android.widget.ImageView
    @JvmField var adIndicator: TextView? = null
    @JvmField var adOverlay: View? = null

    /**
     * If set, onStop cancels it and clears the reference.
     */
    @JvmField var stopConfirmDialog: AppCompatDialog? = null

    lateinit var titleView: TextView
    lateinit var episodeSeasonView: TextView
    lateinit var episodeHeader: View

    companion object {
        const val INITIAL_FLAG = 0

        @JvmStatic
        fun currentAdClickthroughUrl(state: MediaState): String? {
            return state.currentAdBreak()?.takeIf { it.currentPlayingAd() != null }?.currentPlayingAd()?.clickthroughUrl
        }
    }

    /**
     * Handles only the dialog tagged "tag_stop_confirm" that onBackPressed shows. The positive
     * button calls super.onBackPressed directly, skipping this class's override, which would
     * otherwise show the dialog again. Any other button leaves playback running.
     */
    override fun onStopConfirmResult(dialog: ConfirmDialog, which: Int) {
        when (dialog.tag) {
            "tag_stop_confirm" -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // This will trigger the whole activity to be closed.
                    super.onBackPressed()
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumes the five D-pad keys only when four things hold: the activity is not closing,
        // activateOverlay is visible (set by enterImmersiveMode while the controls are hidden),
        // the app runs on TV, and the key is one of those five. The first key press then reveals
        // the controls instead of reaching the focused view. Every other key, and all keys off TV,
        // go to super.
        if (!isClosing && Arrays.asList(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN,
                        KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT)
                        .contains(event.keyCode) && activateOverlay.getVisibility() == View.VISIBLE && App.instance.isTv()) {
            showControls()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Only "tag_error_unavilable" finishes the activity. The tag must match the spelling used in
     * onDialogButtonClicked.
     */
    override fun onErrorDialogDismissed(tag: String) {
        if ("tag_error_unavilable" == tag) {
            finish()
        }
    }

    /**
     * Routes by tag, and every matched branch dismisses the dialog first. For "tag_error",
     * negative finishes and positive emits RetryStart. For "pending_resume_dialog", positive emits
     * ConfirmResumePlaying. "tag_error_unavilable" finishes whichever button was pressed. An
     * unmatched tag leaves the dialog open.
     */
    override fun onDialogButtonClicked(tag: String, dialog: ButtonDialog, which: Int) {
        when {
            "tag_error" == tag -> {
                dialog.dismiss()
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> finish()
                    DialogInterface.BUTTON_POSITIVE -> store.emit(Event.RetryStart)
                }
            }
            "pending_resume_dialog" == tag -> {
                dialog.dismiss()
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> finish()
                    DialogInterface.BUTTON_POSITIVE -> store.emit(Event.ConfirmResumePlaying)
                }
            }
            "tag_error_unavilable" == tag -> {
                dialog.dismiss()
                finish()
            }
        }
    }

    @SuppressLint("InlinedApi")
    fun enterImmersiveMode() {
        // While casting, the controls stay visible and the system UI flags stay as they are.
        if (store.state().isCasting) {
            return
        }
        // titleView, episodeSeasonView and episodeHeader are assigned only on TV, so they are
        // touched only behind isTv(); reaching them anywhere else would throw for an uninitialized
        // lateinit.
        if (App.instance.isTv()) {
            ViewUtils.setVisible(false, titleView, episodeSeasonView, episodeHeader)
        }
        // activateOverlay stays visible while the controls are hidden. dispatchKeyEvent uses its
        // visibility as the signal that the controls are hidden.
        ViewUtils.setVisible(true, activateOverlay)

        ViewUtils.setVisible(false,
                playerOverlay, learnMoreControl,
                rewindControl, playPauseControl,
                forwardControl, ccControl,
                deactivateOverlay
        )
        ViewUtils.setVisible(false, playerControls)
        // ORing in the three flags keeps every other system UI bit. showControls clears exactly
        // these three.
        playerRoot.systemUiVisibility = (playerRoot.systemUiVisibility
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    /**
     * Never calls super itself. It shows a confirmation tagged "tag_stop_confirm", and the answer
     * is handled in onStopConfirmResult.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val stopWatchTitle = getString(R.string.stop_watching_title)
        val stopWatchYes = getString(R.string.stop_watching_yes)
        val stopWatchNo = getString(R.string.stop_watching_no)
        ConfirmDialog.Companion.show(fm,
                ConfirmDialog.Config(null, stopWatchTitle, stopWatchYes,
                        stopWatchNo), "tag_stop_confirm")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        ActivitySetup.configure(this)
        // On first creation the media comes from the intent extras "id" and "id_extras"; after
        // recreation it comes from the saved bundle. onStart sets mediaIdentifier to null once it
        // emits StartPlaying, so a state saved after that restores null and no second StartPlaying
        // follows.
        mediaIdentifier = if (savedInstanceState == null) intent.getParcelableExtra("id")
                else savedInstanceState.getParcelable("state_pending_media")
        mediaLoadingExtras = if (savedInstanceState == null) intent.getParcelableExtra("id_extras")
                else savedInstanceState.getParcelable("state_pending_media_extra")
        playerRoot = findViewById(R.id.player_root)
        videoView = findViewById(R.id.player_view)
        playerControls = findViewById(R.id.player_controls)
        playerOverlay = findViewById(R.id.player_overlay)
        rewindControl = findViewById(R.id.player_rewind)
        playPauseControl = findViewById(R.id.player_play_pause_control)
        errorContainer = findViewById(R.id.player_error)
        forwardControl = findViewById(R.id.player_forward)
        castBackground = findViewById(R.id.player_castBackground)
        seekBar = findViewById(R.id.player_seek)
        spinner = findViewById(R.id.player_spinner)
        learnMoreControl = findViewById(R.id.player_learnMore)
        currentPositionView = findViewById(R.id.player_currentPosition)
        durationView = findViewById(R.id.player_duration)
        adIndicator = findViewById(R.id.player_adIndicator)
        activateOverlay = findViewById(R.id.player_activateOverlay)
        deactivateOverlay = findViewById(R.id.player_deactivateOverlay)
        upNextDuration = findViewById(R.id.player_upNextEpisodeDuration)
        upNextEpisodeTitle = findViewById(R.id.player_upNextEpisodeTitle)
        upNextClassification = findViewById(R.id.player_upNextEpisodeClassification)
        upNextSynopsis = findViewById(R.id.player_upNextSynopsis)
        upNextImage = findViewById(R.id.player_upNextImage)
        upNextContainer = findViewById(R.id.player_upNextContainer)
        upNextShowName = findViewById(R.id.player_upNextShowName)
        upNextGroup = findViewById(R.id.player_upNextGroup)
        recommendedImage = findViewById(R.id.player_recommendedImage)
        recommendedEpisodeTitle = findViewById(R.id.player_recommendedEpisodeTitle)
        recommendedClassification = findViewById(R.id.player_recommendedEpisodeClassification)
        recommendedShowName = findViewById(R.id.player_recommendedShowName)
        recommendedDuration = findViewById(R.id.player_recommendedEpisodeDuration)
        recommendedSynopsis = findViewById(R.id.player_recommendedSynopsis)
        recommendedGroup = findViewById(R.id.player_recommendedGroup)
        upNextCountdown = findViewById(R.id.player_upNextCountdown)
        ccControl = findViewById(R.id.player_cc)
        ccButton = findViewById(R.id.player_cc_button)
        innovidWebView = findViewById(R.id.innovidWebView)
        // Passing a null controller leaves the view without stock media controls, so the
        // activity's own views act as the controls.
        videoView!!.setMediaController(null as MediaController?)
        if (App.instance.isTv()) {
            titleView = findViewById(R.id.player_title)
            episodeSeasonView = findViewById(R.id.player_episode_season)
            episodeHeader = findViewById(R.id.episode_header)
            // One focus listener instance is shared by all five TV controls.
            val exceptActivation = ControlFocusListener(this, 1)
            forwardControl.setOnFocusChangeListener(exceptActivation)
            rewindControl.setOnFocusChangeListener(exceptActivation)
            playPauseControl.setOnFocusChangeListener(exceptActivation)
            seekBar.setOnFocusChangeListener(exceptActivation)
            ccControl.setOnFocusChangeListener(exceptActivation)
        }
        ViewCompat.setOnApplyWindowInsetsListener(playerRoot, PlayerInsetsListener(this, 23))
        playPauseControl.setOnClickListener(ControlClickListener(this, 3))
        learnMoreControl.setOnClickListener(OverlayClickListener(this, 1))
        // Rewind and forward take key listeners that combine a click handler and a key handler, so
        // holding a key can repeat the seek.
        rewindControl.setOnKeyListener(SeekKeyListener(ControlClickListener(this, 4), ControlKeyHandler(this, 0)))
        forwardControl.setOnKeyListener(SeekKeyListener(ControlClickListener(this, 5), ControlKeyHandler(this, 1)))
        seekBar.setOnSeekBarChangeListener(this)
        playerRoot.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this, 1))
        activateOverlay.setOnClickListener(OverlayClickListener(this, 2))
        deactivateOverlay.setOnClickListener(ControlClickListener(this, 1))
        upNextCountdown.setMaxProgress(100)
        val onUpNextClick = OverlayClickListener(this, 0)
        // Every view referenced by the group gets the same listener, so clicking any part of the
        // card acts the same way. A null lookup is skipped. The recommended group is handled the
        // same way below.
        for (id in upNextGroup.referencedIds) {
            findViewById<View>(id)?.setOnClickListener(onUpNextClick)
        }
        val onRecommendedClick = ControlClickListener(this, 2)
        for (id in recommendedGroup.referencedIds) {
            findViewById<View>(id)?.setOnClickListener(onRecommendedClick)
        }
        // SSAIComponent and InnovidController both wrap the same video view. The InnovidController
        // instance is not stored in a field.
        ssaiComponent = SSAIComponent(this, videoView!!)
        InnovidController(videoView!!, innovidWebView, InnovidCallback(this))
        // Each lifecycle override in this class forwards to its matching lifecycleUtil method.
        lifecycleUtil = LifecycleUtil(videoView!!)
        lifecycleUtil.onCreate(savedInstanceState, this)

        val analytics = videoView!!.getAnalytics()
        analytics.setAccount(getString(R.string.brighcove_account_id))

        // The first auto-hide comes 6000 ms after creation; later calls to showControls use 3000
        // ms.
        playerRoot.postDelayed(hideControlsRunnable, 6000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown releases the view's listeners and content, then SSAI, then sets videoView to
        // null. From then on, any BrightcovePlayer call would throw on !!, so the store must
        // already have detached the player in onStop.
        videoView!!.removeListeners()
        videoView!!.clear()
        ssaiComponent?.let {
            it.removeListeners()
            it.clearCompanionContainers()
            ssaiComponent = null
        }
        lifecycleUtil.activityOnDestroy()
        videoView = null
        // Clears the subscriptions while keeping the container reusable.
        if (!adSubscriptions.disposed) {
            val resources = synchronized(adSubscriptions) {
                if (adSubscriptions.disposed) {
                    return
                }
                val current = adSubscriptions.resources
                adSubscriptions.resources = null
                current
            }
            CompositeDisposable.dispose(resources)
        }
    }

    override fun onPause() {
        super.onPause()
        lifecycleUtil.activityOnPause()
    }

    override fun onRestart() {
        super.onRestart()
        lifecycleUtil.onRestart()
        // When a position is pending, this seeks to it, resets it to 0 and resumes playback unless
        // the user had paused.
        pendingSeekPosition.takeIf { it != 0 }?.run {
            videoView!!.seekTo(this)
            pendingSeekPosition = 0
            if (!didPressPause) videoView!!.start()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to false when the key is missing. A null caption format was saved as the JSON
        // text null, and Gson reads that back as null.
        didPressPause = savedInstanceState.getBoolean("didPressPauseOnStatusChange", false)
        lastCaptionUri = savedInstanceState.getParcelable("lastCaptionUriChosen")
        lastCaptionFormat = Gson()
                .fromJson(savedInstanceState.getString("lastBCCaptionFormat"), BrightcoveCaptionFormat::class.java)
        // When the key is absent, the field keeps its current value instead of being reset to
        // false.
        if (savedInstanceState.containsKey("did_pre_roll_played")) {
            didPlayPreRoll = savedInstanceState.getBoolean("did_pre_roll_played")
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleUtil.activityOnResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Usually null here, because onStart clears mediaIdentifier after starting playback.
        outState.putParcelable("state_pending_media", mediaIdentifier)
        outState.putBoolean("didPressPauseOnStatusChange", didPressPause)
        outState.putParcelable("lastCaptionUriChosen", lastCaptionUri)
        outState.putString("lastBCCaptionFormat", Gson().toJson(lastCaptionFormat))
        outState.putBoolean("did_pre_roll_played", didPlayPreRoll)
        lifecycleUtil.activityOnSaveInstanceState(outState)
    }

    /**
     * Everything added to activitySubscriptions lives only from here until onStop.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onStart() {
        super.onStart()
        // Each subscription watches store.states narrowed by a distinctUntilChanged selector, so
        // its consumer runs only when the selected part of the state changes. The numeric
        // arguments choose behavior inside shared helper classes. This first one uses switchMap,
        // so a new selected value replaces the previous inner stream.
        val restartSubscription = store.states
                .distinctUntilChanged(StateSelector(0) as BiPredicate<MediaState, MediaState>)
                .switchMap(StateHandler(this, 2))
                .subscribe(PlayerStateConsumer(this, 0))
        activitySubscriptions.add(restartSubscription)
        activitySubscriptions.add(store.states.distinctUntilChanged(StateSelector(2) as BiPredicate<MediaState, MediaState>)
                .subscribe(PlayerEventConsumer(this, 8)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateSelector(5) as Function<MediaState, Any>)
                .subscribe(PlayerEventConsumer(this, 2)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateSelector(10) as Function<MediaState, Any>)
                .subscribe(PlayerEventConsumer(this, 7)))
        // The selected state part is mapped to a value, and the resulting stream is pushed into
        // seekBar through a StateHandler.
        val seekBarUpdates = store.states.distinctUntilChanged(StateSelector(11) as Function<MediaState, Any>)
                .map(StateMapper(5))
        activitySubscriptions.add(seekBarUpdates.subscribe(StateHandler(seekBar, 3)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateMapper(2)).subscribe(PlayerStateConsumer(this, 2)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateKeySelector(1)).switchMap(StateSelector(4))
                .subscribe(PlayerEventConsumer(this, 0)))
        // Feeds seek positions set elsewhere into the activity's consumer.
        activitySubscriptions.add(seekPositionSubject.subscribe(PlayerStateConsumer(this, 3)))
        upNextImage.setOnFocusChangeListener(ControlFocusListener(this, 0))

        // Combines the latest state with a one-second tick on the main thread, so time-based UI
        // refreshes even when the state does not change. distinctUntilChanged drops ticks that
        // leave the selected value unchanged.
        activitySubscriptions.add(Observable.combineLatest(
                store.states,
                Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(StateSelector(6)),
                StateCombiner(1))
                .distinctUntilChanged(StateSelector(7) as Function<Any, Any>)
                .subscribe(PlayerEventConsumer(this, 4)))

        activitySubscriptions.add(store.states.distinctUntilChanged(StateSelector(8) as Function<MediaState, Any>)
                .subscribe(PlayerEventConsumer(this, 5)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateMapper(4)).subscribe(PlayerStateConsumer(this, 6)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateKeySelector(0)).subscribe(PlayerStateConsumer(this, 1)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateKeySelector(3)).subscribe(PlayerStateConsumer(this, 5)))
        // The ad-related subscription here lives in activitySubscriptions and is disposed in onStop.
        if (App.instance.isTv()) {
            // Subscribed only on TV. The stream is narrowed by a change selector and then filtered
            // before it reaches the consumer.
            activitySubscriptions.add(store.states.distinctUntilChanged(StateMapper(3))
                    .filter(StateMapper(0)).subscribe(PlayerEventConsumer(this, 1)))
        }
        activitySubscriptions.add(store.states.distinctUntilChanged(StateSelector(9) as Function<MediaState, Any>)
                .subscribe(ControlsStateConsumer(this)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateKeySelector(2)).subscribe(PlayerStateConsumer(this, 4)))
        activitySubscriptions.add(store.states.distinctUntilChanged(StateSelector(1) as BiPredicate<MediaState, MediaState>)
                .subscribe(PlayerEventConsumer(this, 3)))
        ccButton.setOnClickListener(ControlClickListener(this, 0))
        // StartPlaying is emitted once per media. Clearing both fields stops a later onStart, for
        // example after returning from the background, from restarting playback.
        mediaIdentifier?.run {
            store.emit(Event.StartPlaying(this, mediaLoadingExtras))
            mediaIdentifier = null
            mediaLoadingExtras = null
        }
        // Lets the store command the video view through playerListener. It is paired with
        // LocalPlayerDetached in onStop.
        store.emit(Event.LocalPlayerAttached(playerListener))
        lifecycleUtil.activityOnStart()
        // Added last, after the player is attached and lifecycleUtil has started. takeUntil ends
        // this stream once its predicate matches.
        activitySubscriptions.add(store.states.distinctUntilChanged(StateKeySelector(4))
                .takeUntil(StateMapper(1))
                .subscribe(PlayerEventConsumer(this, 6)))
    }

    override fun onStop() {
        // Detaches first, passing isFinishing so the store can tell a final exit from a plain
        // stop, and does this before the subscriptions are cleared.
        val event = Event.LocalPlayerDetached(isFinishing, playerListener)
        store.emit(event)
        // Clears the subscriptions while keeping the container reusable.
        run {
            if (!activitySubscriptions.disposed) {
                val resources = synchronized(activitySubscriptions) {
                    if (activitySubscriptions.disposed) {
                        return@run
                    }
                    val current = activitySubscriptions.resources
                    activitySubscriptions.resources = null
                    current
                }
                CompositeDisposable.dispose(resources)
            }
        }
        lifecycleUtil.activityOnStop()
        val dialog: Dialog? = stopConfirmDialog
        if (dialog != null) {
            dialog.cancel()
            stopConfirmDialog = null
        }
        super.onStop()
    }

    /**
     * Converts the subject's seconds to milliseconds; for example, a value of 90 emits
     * Seek(90000). It then clears isSeekPending, so showControls goes back to normal focus and
     * auto-hide.
     */
    fun seekToPendingPosition() {
        store.emit(Event.Seek(TimeUnit.SECONDS.toMillis(seekPositionSubject.value!!.toLong())))
        isSeekPending = false
    }

    fun showControls() {
        if (isClosing) {
            return
        }
        val state = store.state()
        // In the Error state no controls are shown, but the auto-hide check below still runs.
        if (state.playbackState() !is PlaybackState.Error) {
            // Removing the pending hide restarts the timer, so the controls stay up for a full
            // delay after each call.
            playerRoot.removeCallbacks(hideControlsRunnable)
            ViewUtils.setVisible(true, playerControls, playPauseControl)
            if (App.instance.isTv()) {
                // During an ad on TV, the header and rewind are hidden and the ad indicator and
                // overlay are shown; otherwise the reverse.
                ViewUtils.setVisible(!state.isPlayingAd, titleView, episodeSeasonView, episodeHeader, rewindControl)
                val vis = if (state.isPlayingAd) View.VISIBLE else View.GONE
                adIndicator?.visibility = vis
                adOverlay?.visibility = vis
                when {
                    // Moves focus to play/pause only when no seek is pending, the player is not
                    // locked and deactivateOverlay was not yet visible, that is, when the controls
                    // have just appeared. Repeated calls therefore do not take focus away from
                    // another control.
                    !isSeekPending && !isLocked && deactivateOverlay.getVisibility() != View.VISIBLE -> {
                        playPauseControl.requestFocus()
                    }
                }
            }
            // Captions and forward are hidden while Up Next is showing or an ad is playing.
            ViewUtils.setVisible(!isUpNextShowing && !state.isPlayingAd,
                    ccControl, forwardControl
            )
            ViewUtils.setVisible(true,
                    playerOverlay, deactivateOverlay
            )
            ViewUtils.setVisible(false, activateOverlay)

            playerRoot.systemUiVisibility = (playerRoot.systemUiVisibility
                    and View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
                    and View.SYSTEM_UI_FLAG_IMMERSIVE.inv())
        }
        // Re-reads the state before deciding on auto-hide. For example, on TV with isSeekPending
        // true, no hide is posted and the controls stay until the next call.
        val latest = store.state()
        if (!isUpNextShowing && !isLocked && !latest.isCasting &&
                (!App.instance.isTv() || !(isCastingOverlayShown || isSeekPending))) {
            playerRoot.postDelayed(hideControlsRunnable, 3000L)
        }
    }


    /**
     * The PlaybackListener the store drives. Each command forwards to videoView, which must not
     * yet be nulled by onDestroy.
     */
    inner class BrightcovePlayer : PlaybackListener {

        @JvmField var subscription: Disposable? = null

        override fun loadMedia(model: MediaModel) {
            // Resets the view before loading: playback stops, the position returns to 0 and clear
            // removes the previous video.
            isVideoLoaded = true
            videoView!!.stopPlayback()
            videoView!!.seekTo(0)
            videoView!!.clear()

            // Tries SSAI processing first. Any Exception falls back to adding the video directly,
            // without SSAI.
            try {
                ssaiComponent!!.processVideo(model.video())
            } catch (e: Exception) {
                videoView!!.add(model.video())
            }

            // Subscribes to the emitter only when no live subscription exists. Repeated loadMedia
            // calls therefore add no duplicate subscribers until stop() disposes the current one.
            if (subscription == null || subscription!!.isDisposed()) {
                val events = arrayOf("readyToPlay",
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
                        "setSource")
                val eventEmitter: EventEmitter = videoView!!.getEventEmitter()
                val eventObservable = Observable.create(EventEmitterSource(6, events, eventEmitter))
                val disposable = eventObservable.subscribe(PlayerEventConsumer(this@VideoPlayerActivity, 9))
                // Kept in adSubscriptions so onDestroy releases it even if stop() is never called,
                // and kept in subscription so stop() can dispose it.
                adSubscriptions.add(disposable)
                subscription = disposable
            }


        }

        override fun play() {
            videoView!!.start()
        }

        /**
         * The ad flag is applied to the playback controller before the seek. toInt() keeps only
         * the low 32 bits, so positions above Int.MAX_VALUE wrap.
         */
        override fun seekTo(pos: Long, ad: Boolean) {
            videoView!!.getPlaybackController().setAdsDisabled(ad)
            videoView!!.seekTo(pos.toInt())
        }

        override fun pause() {
            videoView!!.pause()
        }

        /**
         * Also disposes the emitter subscription, so the next loadMedia subscribes again. The
         * disposed entry stays in adSubscriptions until onDestroy.
         */
        override fun stop() {
            videoView!!.clear()
            videoView!!.stopPlayback()
            if (subscription != null) {
                subscription!!.dispose()
                subscription = null
            }
        }

        /**
         * Throws for every call, so callers must not invoke it on this player.
         */
        override fun unsupportedOperation() {
            throw UnsupportedOperationException()
        }

        /**
         * Does nothing for this player. onResumeWithoutStart below does the same.
         */
        override fun onEnterBackground() {

        }

        override fun onResumeWithoutStart() {

        }


        /**
         * Returns a fixed name instead of the default class-and-hash form.
         */
        override fun toString(): String {
            return "BrightcovePlayer"
        }
    }


}
