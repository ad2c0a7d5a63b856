/*
 * Scrolls the row of the belt at index back to its first item, logging any failure instead of
 * throwing.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.foundation.lazy.LazyListState
import logging.Logger

private const val TAG = "HomeScreen"

internal suspend fun resetBeltScroll(listState: List<LazyListState>?, index: Int) {
    try {
        listState?.get(index)?.scrollToItem(0)
    } catch (e: Throwable) {
        Logger.log(4, TAG, "Exception caught attempting to reset belt scroll: $e", null)
    }
}
