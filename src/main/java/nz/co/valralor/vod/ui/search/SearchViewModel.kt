/*
 * Holds the TV search screen state in one nullable flow, where null means the first load has not
 * finished. Lifecycle and network callbacks decide between loading, retrying and only changing the
 * loading indicator, based on whether that state exists yet. Typed characters go through
 * appendToQuery. That method first starts a scroll reset for the current query, then swaps in a
 * copy with the character appended and notifies the app event listener.
 */
package nz.co.valralor.vod.ui.search

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.dashboard.actions.BaseTvViewModel
import keyboard.loadData
import keyboard.resetScrollState
import keyboard.SearchUiState
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.show.network.ShowRepository
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.result.Result

class SearchViewModel(
    val showApiRepository: ShowRepository,
    itemSelectionHandler: j_2
) : BaseTvViewModel(itemSelectionHandler), DefaultLifecycleObserver {


    val searchState = MutableStateFlow<SearchUiState?>(null)

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    /**
     * The search-resumed event fires on every resume, but data is loaded only once, while no state
     * exists.
     */
    override fun onResume(owner: LifecycleOwner) {

        App.instance.eventListener.onSearchResumed()

        if (searchState.value == null) {
            launchJob { loadData() }
        }
    }

    override fun onPause(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}

    fun appendToQuery(char: Char) {
        // This runs before the new character is appended, so it sees the old query. Typing "a"
        // into an empty query starts no reset; typing "b" after "a" does.
        resetResults()
        val uiState = searchState.value
        if (uiState != null) {
            val newQuery = buildString {
                append(uiState.textInput)
                append(char)
            }

            // Retries compareAndSet until it succeeds, so the query-changed event fires once for
            // each appended character.
            while (true) {
                val oldState = searchState.value
                val newState = uiState.copy(
                    textInput = newQuery
                )
                if (searchState.compareAndSet(oldState, newState)) {
                    App.instance.eventListener.onSearchQueryChanged()
                    break
                }
            }
        }
    }

    fun resetResults() {
        val state = searchState.value
        // An empty query has no results to reset, so nothing is launched.
        if (state != null && state.textInput.isNotEmpty()) {
            try {
                viewModelScope.launch { resetScrollState(state) }
            } catch (e: Exception) {
                // Failures while launching are ignored
            }

        }
    }

    /**
     * The dialog's retry action runs the same full load that onResume starts.
     */
    override fun onError(error: Result.Error) {
        showErrorDialog(error) {
            launchJob { loadData() }
        }
    }

    /**
     * Once search state exists, connectivity changes leave the loading indicator alone.
     */
    override fun onNetworkConnected() {
        if (searchState.value == null) {
            setLoadingState(UiState.Success)
        }
    }

    override fun onNetworkDisconnected() {
        if (searchState.value == null) {
            setLoadingState(UiState.Error)
        }
    }
}
