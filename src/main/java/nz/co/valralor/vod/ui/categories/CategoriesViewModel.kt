/*
 * Keeps the categories screen's state in observable flows: the loaded categories, a loading flag,
 * the active query, an error flag and a navigation flag. It also reacts to lifecycle and
 * load-outcome callbacks. Of the lifecycle hooks only onStop acts, cancelling any running load.
 * The outcome callbacks choose the loading state by whether any categories have arrived yet.
 */
package nz.co.valralor.vod.ui.categories

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dashboard.actions.BaseTvViewModel
import app.show.network.ShowRepository
import app.ui.categories.LoadDataCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.j_2
import app.ui.categories.CategoriesUiState
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.result.Result

class CategoriesViewModel(val showApiRepository: ShowRepository, dependency: j_2) :
    BaseTvViewModel(dependency),
    DefaultLifecycleObserver {

    /**
     * Handle to the running load; onStop cancels it and clears it back to null.
     */
    var loadJob: Job? = null
    val categoryState = MutableStateFlow<CategoriesUiState?>(null)
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val queryState: MutableStateFlow<String?> = MutableStateFlow(null)
    val errorState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isNavigating = MutableStateFlow(false)

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        loadJob?.cancel()
        loadJob = null
        setLoadingState(UiState.Idle)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Moves to the error state only while no categories have arrived, so a retry signal after data
     * exists leaves the shown content alone.
     */
    override fun onRetry() {
        if (categoryState.value == null) {
            setLoadingState(UiState.Error)
        }
    }

    /**
     * Reports success only while no categories are set; once data exists an empty signal changes
     * nothing.
     */
    override fun onEmpty() {
        if (categoryState.value == null) {
            setLoadingState(UiState.Success)
        }
    }

    /**
     * The dialog's retry action reruns the load with whatever query is current when it is clicked,
     * which may be null.
     */
    override fun onError(error: Result.Error) {
        showErrorDialog(error) {
            // Retry loading with the last query
            launchJob { LoadDataCoroutine(queryState.value, this@CategoriesViewModel).run() }
        }
    }
}
