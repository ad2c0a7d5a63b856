/*
 * Groups the home page inputs: belts, watch history, continue-watching and watchlist items, and an
 * ad-parameters flag, with every field nullable.
 */
package nz.co.valralor.vod.ui.home

import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.BeltItem
import nz.co.minonia.common.model.WatchStateHistory

data class RawHomeData(
    val belts: List<Belt>?,
    val watchStateHistory: WatchStateHistory?,
    val continueWatchingItems: List<BeltItem>?,
    val watchlistItems: List<BeltItem>?,
    val adParamsLoaded: Boolean?
)
