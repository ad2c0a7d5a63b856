/*
 * Drives the live TV screen from lifecycle callbacks. Navigation arguments come from the saved
 * state handle; uiModel holds screen state that this class only copies and never creates, and
 * playerState holds the pager. On resume it loads data on the IO dispatcher and restarts a polling
 * job and an analytics job; on pause it cancels them and resets the player. A seven-second
 * inactivity timer hides the EPG, and hiding it scrolls back to the current channel.
 */
package nz.co.valralor.vod.ui.live

import analytics.Tracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import braze.BrazeManager
import com.valralor.android.tv.R
import app.config2.ConfigRepository
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.live.coroutines.AnalyticsTrackingCoroutine
import app.live.coroutines.DataUpdatePollingCoroutine
import app.live.coroutines.LiveUiState
import app.live.coroutines.LoadDataCoroutine
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.DialogState
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.result.Result
import androidx.compose.foundation.pager.PagerState
import storage.CachedAdParams
import app.screens.LiveScreen
import app.show.network.ShowRepository
import app.dashboard.actions.BaseTvViewModel
import player.webbridge.WebPlayerController

class LiveViewModel(
    val showApiRepository: ShowRepository,
    val configApiRepository: ConfigRepository,
    val cachedAdParams: CachedAdParams,
    mainViewModel: j_2,
    state: SavedStateHandle,
) : BaseTvViewModel(mainViewModel), DefaultLifecycleObserver {
    override val isBackEnabled = true

    /**
     * Each handle is cancelled before being replaced, so at most one of each runs.
     */
    private var updateJob: Job? = null
    private var streamJob: Job? = null
    private var userActivityJob: Job? = null
    var subscriptionJob: Job? = null

    /**
     * Built once at construction: channelId may be null, but a missing or non-Boolean isEpgVisible
     * throws and fails view model creation.
     */
    val initialParams: LiveScreen.NavArgs = LiveScreen.NavArgs(
        state.get<String>("channelId"),
        state.get<Any>("isEpgVisible") as? Boolean
            ?: throw RuntimeException("'isEpgVisible' argument is not mandatory and not nullable but was not present!"),
    )

    val uiModel: MutableStateFlow<LiveUiState?> = MutableStateFlow(null)
    val playerState: MutableStateFlow<PagerState?> = MutableStateFlow(null)

    val tracker: Tracker = App.getInstance().tracker()

    /**
     * Both buttons reload the data; only the primary one also calls onExit, so declining keeps the
     * user on the screen.
     */
    fun showExitDialog(onExit: () -> Unit) {
        showDialog(
            DialogState(
                message = getStringResource(R.string.epg_exit_body),
                primaryButtonText = getStringResource(R.string.epg_exit_option_yes),
                onPrimaryClick = {
                    reloadData()
                    onExit()
                },
                secondaryButtonText = getStringResource(R.string.epg_exit_option_no),
                onSecondaryClick = {
                    reloadData()
                },
            ),
        )
    }

    fun cancelUserActivityTimer() {
        userActivityJob?.cancel()
        userActivityJob = null
    }

    /**
     * Any running timer is cancelled first, so each call restarts the full seven-second countdown.
     */
    fun startUserActivityTimer() {
        cancelUserActivityTimer()

        // Hides the EPG after seven seconds without user activity.
        userActivityJob = viewModelScope.launch {
            delay(7_000)

            // Timing out hides the EPG but shows the toast.
            setUserActivity(false, true)
        }
    }

    fun setUserActivity(
        isEpgVisible: Boolean,
        isToastVisible: Boolean,
    ) {
        // While uiModel is null the copy yields null, so nothing changes before the first load.
        uiModel.update {
            it?.copy(
                isEpgVisible = isEpgVisible,
                isToastVisible = isToastVisible,
            )
        }

        if (isEpgVisible) {
            startUserActivityTimer()
        } else {
            cancelUserActivityTimer()

            // Scrolling suspends, so it runs in its own coroutine; with channels [A, B, C] and
            // current channel B the pager goes to page 1, and with no model or list to page 0.
            viewModelScope.launch {
                uiModel.value?.rowState?.scrollToItem(0)
                playerState.value?.scrollToPage(uiModel.value?.let { it.channels?.indexOf(it.currentChannel) } ?: 0)
            }
        }
    }

    /** Runs [load] in this view model's scope, off the main thread. */
    fun launchCoroutine(load: LoadDataCoroutine) = viewModelScope.launch(Dispatchers.IO) { load.loadData(this) }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onError(error: Result.Error) {
        showErrorDialog(error) {
            launchCoroutine(LoadDataCoroutine(this))
        }
    }

    override fun onEnter() {
        if (uiModel.value == null) setLoadingState(UiState.Error)
    }

    override fun onExit() {
        if (uiModel.value == null) setLoadingState(UiState.Success)
    }

    override fun onResume(owner: LifecycleOwner) {
        tracker.showUpNext()

        // Runs on the IO dispatcher; the two jobs below replace any left from an earlier resume.
        launchCoroutine(LoadDataCoroutine(this))

        updateJob?.cancel()
        updateJob = viewModelScope.launch { DataUpdatePollingCoroutine(this@LiveViewModel)() }

        streamJob?.cancel()
        streamJob = viewModelScope.launch { AnalyticsTrackingCoroutine(this@LiveViewModel)() }

        // Inside apply, this is the player, so tracker is the player's tracker, not the view
        // model's; the cast requires the player view to hold a WebPlayerController.
        uiModel.value?.player?.apply {
            (playerView.player as WebPlayerController).coreConfig.reset()
            this.tracker.onSignOut()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Undoes onResume: resets the player and cancels the activity timer, the Braze tracking
        // job and both resume jobs.
        uiModel.value?.player?.resetPlayer()

        cancelUserActivityTimer()

        BrazeManager.trackingJob?.cancel()

        streamJob?.cancel()
        streamJob = null

        updateJob?.cancel()
        updateJob = null
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
