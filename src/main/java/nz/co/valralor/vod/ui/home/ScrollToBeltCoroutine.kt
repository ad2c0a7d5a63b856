/*
 * Scrolls the home list to the current belt, using an offset derived from the previous and next
 * belt orientations, the maximum height and the previous orientation's error height.
 */
package nz.co.valralor.vod.ui.home

import app.ads.Log2

suspend fun TvHomeViewModel.scrollToBelt(homeUiState: HomeUiState) {
    try {
        val curOrientation = homeUiState.currentBelt?.prevBeltOrientation
        val nextOrientation = homeUiState.currentBelt?.orientation
        val maxHeight = mainViewModel.maxHeight.value
        val errorState = mainViewModel.errorState.value
        val offset = computeItemOffset(
            curBeltType = curOrientation,
            nextBeltType = nextOrientation,
            maxHeight = maxHeight.toInt(),
            errorHeight = errorState?.get(homeUiState.currentBelt?.prevBeltOrientation) ?: 0
        )

        _pageState.value?.listState?.scroll(homeUiState.currentBeltPos, offset)
    } catch (e: Throwable) {
        // Exceptions are logged here rather than rethrown.
        Log2.log(4, "HomeScreen", "Exception caught attempting to scroll to belt: ${e}", null)
    }
}
