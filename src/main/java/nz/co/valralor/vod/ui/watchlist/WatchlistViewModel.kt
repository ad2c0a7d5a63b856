/*
 * View model for the watchlist screen that ties its coroutines to the screen lifecycle. onResume
 * starts a job that observes login state. onStop cancels that job and resets loading to Idle, so
 * loading runs only between resume and stop. Focus events are followed by a separate job that
 * addFocusListener restarts. Errors open a dialog whose retry relaunches loading from the current
 * connection state. pageState stays null until content arrives, and onRetry checks that.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import storage.CachedWatchlist
import focus.FocusDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.UiState
import nz.co.valralor.vod.ui.ConnectionState
import nz.co.minonia.common.model.result.Result
import app.show.network.ShowRepository
import app.dashboard.actions.BaseTvViewModel
import kotlin.jvm.internal.j_2

class WatchlistViewModel(
    val showApiRepository: ShowRepository,
    val cachedWatchlist: CachedWatchlist,
    dependencies: j_2
) :
        BaseTvViewModel(dependencies),
        DefaultLifecycleObserver {

        /**
         * At most one focus job is tracked, because addFocusListener cancels the old one before
         * launching the next.
         */
        var focusJob: Job? = null

    var loadJob: Job? = null
    var retryJob: Job? = null

    val pageState = MutableStateFlow<WatchlistUiState?>(null)

    val focusedState = MutableStateFlow(false)

    fun setFocused(focused: Boolean) {
        focusedState.update { focused }
    }

    // Restarts the coroutine that follows the screen's focus events
    fun addFocusListener(focusDispatcher: FocusDispatcher) {
        focusJob?.cancel()
        focusJob = null
        focusJob = launchJob { onSubscribeFocusOwner(focusDispatcher) }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        loadJob?.cancel()
        loadJob = null

        setLoadingState(UiState.Idle)
    }

    override fun onResume(owner: LifecycleOwner) {
        App.instance.eventListener.trackResume()

        loadJob?.cancel()
        loadJob = null

        loadJob = launchJob { observeLoginState() }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onRetry() {
        // A null page state means nothing has loaded yet, so a retry shows the error state. Once a
        // page exists, a retry changes nothing here.
        if (pageState.value == null) {
            setLoadingState(UiState.Error)
        }
    }

    override fun onEmpty() {
        setLoadingState(UiState.Empty)
    }

    override fun onError(error: Result.Error) {
        showErrorDialog(error) {
            val state = uiState.value as ConnectionState
            retryJob?.cancel()
            retryJob = null
            // Any earlier retry job is cancelled first, so repeated retries keep only one tracked.
            retryJob = launchJob{LoadDataCoroutine(state, this@WatchlistViewModel)}
        }
    }
    }
