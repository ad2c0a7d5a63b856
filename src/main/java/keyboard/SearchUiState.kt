package keyboard

import nz.co.minonia.common.model.Show
import u4.x0_2

/**
 * currentFocusId is set to "a" by loadData, the first lowercase key.
 */
data class SearchUiState(
    val textInput: String,
    val allShows: List<Show>,
    val currentFocusId: String,
    val currentKeyboardChar: CharacterSet,
    val gridState: x0_2,
)
