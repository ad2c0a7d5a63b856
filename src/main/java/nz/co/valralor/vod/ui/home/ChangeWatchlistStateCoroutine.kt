package nz.co.valralor.vod.ui.home

import nz.co.minonia.common.model.ShowInWatchlist
import tv.model.TvShowItem
import tv.model.toShowItems

/**
 * showName falls back to empty when the current item is not a TvShowItem.
 */
suspend fun TvHomeViewModel.changeWatchlistState(addToWatchlist: Boolean, showId: String) {
    val currentPageState = _pageState.value
    if (currentPageState != null) {
        val showName =
            (currentPageState.currentItem as? TvShowItem)?.showName.orEmpty()

        if (addToWatchlist) {
            showRepository.removeShowFromWatchlist(showId).collectWatchlistUpdate {
                tracker.trackRemoveFromWatchlist("home", showName)
                // The cache is replaced only on a non-null update, but updateWatchlist still runs
                // with it.
                it?.let { cachedWatchlist.items.replace(it) }
                updateWatchlist(items = it.toShowItems(), addToWatchlist = false)
            }
        } else {
            showRepository.addShowToWatchlist(ShowInWatchlist(showId)).collectWatchlistUpdate {
                tracker.trackAddToWatchlist("home", showName)
                it?.let { cachedWatchlist.items.replace(it) }
                updateWatchlist(items = it.toShowItems(), addToWatchlist = true)
            }
        }
    }
}
