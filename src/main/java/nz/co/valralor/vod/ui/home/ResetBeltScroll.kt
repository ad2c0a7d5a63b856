/*
 * Scrolls the home page's belt list to the belt at index, offset by a pixel amount computed from
 * the belt and item orientations and the main view model's dpi values; failures are logged, not
 * thrown.
 */
package nz.co.valralor.vod.ui.home

import logging.Logger
import tv.model.TvItem

private const val TAG = "HomeScreen"

internal suspend fun scrollToBelt(listState: HomeUiState, index: Int, model: TvHomeViewModel, item: TvItem) {
    try {
        val beltItems = listState.belts
        val beltOrientation = beltItems?.get(index)?.orientation
        val itemOrientation = item.orientation

        val lgDpi = model.mainViewModel.lgDpi.value
        // No size for this orientation gives zero.
        val mdDpi = model.mainViewModel.mdDpi.value?.get(beltOrientation) ?: 0

        val offset = model.computeItemOffset(
            beltOrientation = beltOrientation,
            itemOrientation = itemOrientation,
            lgDpi = lgDpi,
            mdDpi = mdDpi
        )

        listState.listState.scrollToItem(index, offset)
    } catch (e: Throwable) {
        Logger.log(4, TAG, "Exception caught attempting to scroll to belt: $e", null)
    }
}
