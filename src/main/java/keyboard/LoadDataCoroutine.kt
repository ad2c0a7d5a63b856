/*
 * Fetches all shows and replaces the search state with a fresh one when a non-null show list
 * arrives; a null result leaves the state unchanged.
 */
package keyboard

import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.ui.search.SearchViewModel
import nz.co.minonia.common.model.AllShows
import androidx.tv.foundation.lazy.grid.TvLazyGridState

suspend fun SearchViewModel.loadData() {
    collectSafely(showApiRepository.getAllShows()) { allShows: AllShows? ->
        allShows?.shows?.let { shows ->
            searchState.update {
                // Clears the input, focuses key "a", selects lowercase and starts the grid at the
                // top.
                SearchUiState(
                    textInput = "",
                    allShows = shows,
                    currentFocusId = "a",
                    currentKeyboardChar = CharacterSet.LOWERCASE,
                    gridState = TvLazyGridState(0, 0))
            }
        }
    }
}
