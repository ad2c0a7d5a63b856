package nz.co.valralor.vod.ui.home

import tv.model.TvBelt
import nz.co.valralor.vod.ui.common.model.TvBeltItem
import w4.o0_2

data class HomeUiState(
    val belts: List<TvBelt>?,
    val listState: o0_2,
    val beltListStates: List<o0_2>,
    val currentBeltPos: Int,
    val currentItem: TvBeltItem?,
) {
    /**
     * Null only when belts is null; a currentBeltPos outside belts throws instead.
     */
    val currentBelt: TvBelt?
        get() = currentBeltPos.let { i ->
            belts?.get(i)
        }
}
