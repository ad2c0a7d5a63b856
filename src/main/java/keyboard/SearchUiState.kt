/*
 * Search screen state: typed text, all shows, focused key id, active character set and results
 * grid scroll.
 */
package keyboard

import nz.co.minonia.common.model.Show
import androidx.tv.foundation.lazy.grid.TvLazyGridState

data class SearchUiState(
    val textInput: String,
    val allShows: List<Show>,
    val currentFocusId: String,
    val currentKeyboardChar: CharacterSet,
    val gridState: TvLazyGridState,
)
