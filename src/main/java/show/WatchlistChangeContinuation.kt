/*
 * Toggles a show's watchlist membership through the view model's repository, removing it when the
 * given state says it is listed and adding it otherwise. Each result collected then saves any
 * returned list to the cached watchlist, reports the change to the app's event listener and flips
 * isInWatchlist in loadState.
 */
package show

import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.show.ShowViewModel
import nz.co.minonia.common.model.ShowInWatchlist

suspend fun WatchlistChangeContinuation(uiState: ShowUiState, viewModel: ShowViewModel){
    val showId = uiState.showId
    // The choice reads the passed-in snapshot, not loadState, so a stale uiState triggers the
    // opposite request.
    if (uiState.isInWatchlist) {
        val flow = viewModel.showApiRepository.removeShowFromWatchlist(showId)
        viewModel.collectSafely(flow,
            { list ->
                list?.let {
                    // A null list skips only the cache save; the event and state update still run.
                    viewModel.cachedWatchlist.store.save(list)
                }
                App.instance.eventListener.onRemovedFromWatchlist(
                    "show-landing",
                    uiState.show?.name ?: ""
                )
                // The new state is copied from the current state, so fields changed since this
                // call began are kept.
                viewModel.loadState.update { currentUiState ->
                    currentUiState?.copy(
                        isInWatchlist = false
                    )
                }
            }
        )
    } else {
        val flow = viewModel.showApiRepository.addShowToWatchlist(ShowInWatchlist(showId))
        viewModel.collectSafely(flow,
            { list ->
                list?.let {
                    viewModel.cachedWatchlist.store.save(list)
                }
                App.instance.eventListener.onAddedToWatchlist(
                    "show-landing",
                    uiState.show?.name ?: ""
                )
                // If loadState holds null, the update leaves it null instead of creating a state.
                viewModel.loadState.update { currentUiState ->
                    currentUiState?.copy(
                        isInWatchlist = true
                    )
                }
            }
        )
    }
}
