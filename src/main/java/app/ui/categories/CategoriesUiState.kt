/*
 * Immutable screen state that the category callbacks replace through copy, carrying the scroll
 * states of the list, live belt and grid.
 */
package app.ui.categories

import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyListState
import catalog.CategoryEntry
import tv.model.TvBelt

data class CategoriesUiState(
    val currentFocusId: String?,
    val showsByCategory: List<CategoryEntry>?,
    val currentCategory: CategoryEntry?,
    val liveBelt: TvBelt?,
    val categoryListState: TvLazyListState,
    val beltLiveState: TvLazyListState,
    val beltGridState: TvLazyGridState,
)
