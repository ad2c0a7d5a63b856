package app.ui.categories

import nz.co.valralor.vod.ui.categories.model.TvCategory
import nz.co.valralor.vod.ui.common.model.TvLiveBelt
import u4.x0_2
import w4.o0_2

/**
 * currentFocusId holds either a category id or a belt item's unique id; updates go through copy().
 */
data class CategoriesUiState(
    val currentFocusId: String?,
    val showsByCategory: List<TvCategory>?,
    val currentCategory: TvCategory?,
    val liveBelt: TvLiveBelt?,
    val categoryListState: o0_2,
    val beltLiveState: o0_2,
    val beltGridState: x0_2,
)
