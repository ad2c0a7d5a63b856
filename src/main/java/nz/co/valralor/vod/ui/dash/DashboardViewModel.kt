/*
 * Holds the dashboard's UI state in a flow that starts null and is set to the home section on the
 * first start. While started, it runs a coroutine that collects app updates. That coroutine is
 * launched in onStart and cancelled in onStop, so each start after a stop launches a fresh one.
 * Errors show a dialog whose retry resets to home, and selectCategory switches an existing state
 * to the categories section.
 */
package nz.co.valralor.vod.ui.dash

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dashboard.actions.AppUpdateListener
import app.dashboard.actions.BaseTvViewModel
import storage.CachedEpisodesHistory
import storage.CachedWatchStateHistory
import storage.CachedWatchlist
import dashboard.DashboardUiState
import androidx.tv.material3.DrawerValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.j_2
import nz.co.valralor.vod.compose.components.NavItem
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.result.Result

class DashboardViewModel(
    val cachedWatchlist: CachedWatchlist,
    val cachedWatchStateHistory: CachedWatchStateHistory,
    val cachedEpisodesHistory: CachedEpisodesHistory,
    dependency: j_2,
) :
    BaseTvViewModel(dependency), DefaultLifecycleObserver {

    private var job: Job? = null
    override val isBackEnabled = true
    /**
     * Null until onStart or resetToHome fills it; selectCategory has no effect while it is null.
     */
    val state = MutableStateFlow<DashboardUiState?>(null)

    var drawerState: DrawerValue = DrawerValue.Closed

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // First check if state is not set
        if (state.value == null) {
            resetToHome(this)
        }

        // The null check stops repeated onStart calls with no onStop between them from launching a
        // second collector.
        if (job == null) {
            job = launchJob { AppUpdateListener(this@DashboardViewModel).collectAppUpdates() }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel(null)
        job = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onRetry() {
        // Moves to the error state only when the dashboard state has never been set.
        if (state.value == null) {
            setLoadingState(UiState.Error)
        }
    }

    override fun onEmpty() {
        // Unlike onRetry, reports success whatever the current state is.
        setLoadingState(UiState.Success)
    }

    override fun onError(error: Result.Error) {
        showErrorDialog(error) {
            resetToHome(this)
        }
    }

    /**
     * Switch the dashboard to the categories section with the given category.
     */
    fun selectCategory(slug: String?) {
        // For a state with category null and section HOME, selectCategory("drama") gives category
        // drama and section CATEGORIES and keeps every other field; a null state stays null.
        state.update { value ->
            value?.copy(category = slug, currentSection = NavItem.CATEGORIES)
        }
    }

    companion object {
        /**
         * Reset the dashboard state to the home section.
         */
        fun resetToHome(viewModel: DashboardViewModel) {
            // Ignores the current value and builds a fresh visible state, so any selected category
            // is dropped.
            viewModel.state.update { current ->
                DashboardUiState(
                    isVisible = true,
                    category = null,
                    currentSection = NavItem.HOME
                )
            }
        }
    }
}
