/*
 * Drives the show detail screen for the show id read from saved navigation arguments. Each resume
 * and each error-dialog retry starts a fresh load through ShowPageInfoLoader. The loader gets this
 * view model and new holder flows for the show, watch history, login status and profile.
 * Connectivity changes only set the loading indicator while loadState is still null. The watchlist
 * action depends on a loaded state and on whether a user session exists.
 */
package nz.co.valralor.vod.ui.show

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import app.dashboard.actions.BaseTvViewModel
import app.screens.ShowScreen
import app.show.network.ShowRepository
import android.content.Context
import storage.CachedWatchStateHistory
import storage.CachedWatchlist
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.WatchStateHistory
import app.config.UserSession
import show.ShowUiState
import show.WatchlistChangeContinuation
import show.ShowPageInfoLoader
import profile.ProfileApiRepository
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.flow.MutableStateFlow
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.result.Result
import logging.Logger

class ShowViewModel(
    val showApiRepository: ShowRepository,
    val profileApiRepository: ProfileApiRepository,
    val cachedWatchlist: CachedWatchlist,
    val cachedWatchStateHistory: CachedWatchStateHistory,
    itemSelectionHandler: j_2,
    state: SavedStateHandle
) : BaseTvViewModel(itemSelectionHandler), DefaultLifecycleObserver {

    /**
     * Read once at construction, so every reload uses the same show id.
     */
    private val showArgs = ShowScreen.fromSavedState(savedStateHandle = state)

    override val isBackEnabled: Boolean = true

    val loadState = MutableStateFlow<ShowUiState?>(null)

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    /**
     * Reloads on every resume, not only the first, so returning to the screen shows fresh data.
     */
    override fun onResume(owner: LifecycleOwner) {
        loadShow(showId = showArgs.showId)
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {}

    /**
     * Logs the cause before showing the dialog; retrying repeats the same load as onResume.
     */
    override fun onError(error: Result.Error) {
        Logger.log(error.cause)
        showErrorDialog(error) {
            loadShow(showId = showArgs.showId)
        }
    }

    /**
     * Only changes the indicator before any show state has been loaded.
     */
    override fun onNetworkConnected() {
        if (loadState.value == null) {
            setLoadingState(UiState.Success)
        }
    }

    override fun onNetworkDisconnected() {
        if (loadState.value == null) {
            setLoadingState(UiState.Error)
        }
    }

    /**
     * Every call creates new holder flows, so each load starts with no show, no history, no
     * profile and logged out. The callers shown never pass isReloading.
     */
    private fun loadShow(showId: String, isReloading: Boolean = false) {
        val state = MutableStateFlow<Show?>(null)
        val watchStateHistory = MutableStateFlow<WatchStateHistory?>(null)
        val isLoggedIn = MutableStateFlow(false)
        val profile = MutableStateFlow<AllShows?>(null)
        launchJob {
            ShowPageInfoLoader(
                this@ShowViewModel,
                showId,
                watchStateHistory,
                isLoggedIn,
                state,
                profile,
                isReloading
            ).load()
        }
    }

    /**
     * Adds the show to the watchlist or removes it; signed out, asks to sign in first.
     */
    fun onWatchlistClicked(context: Context) {
        // Taps that arrive before the show has loaded are ignored.
        val state = loadState.value ?: return
        if (UserSession.userInfo == null) {
            showRenderedDialog(context)
        } else {
            launchJob { WatchlistChangeContinuation(state, this@ShowViewModel) }
        }
    }

}
