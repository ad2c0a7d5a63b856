/*
 * Immutable home-screen state holding the belts, their scroll states and the current selection.
 */
package nz.co.valralor.vod.ui.home

import tv.model.TvBelt
import androidx.tv.foundation.lazy.list.TvLazyListState
import tv.model.TvItem

data class HomeUiState(
    val belts: List<TvBelt>?,
    val listState: TvLazyListState,
    val beltListStates: List<TvLazyListState>,
    val currentBeltPos: Int,
    val currentItem: TvItem?,
) {
    /**
     * Null when belts is null; a currentBeltPos outside the list's range throws from List.get
     * instead of giving null.
     */
    val currentBelt: TvBelt?
        get() = currentBeltPos.let { i ->
            belts?.get(i)
        }
}
