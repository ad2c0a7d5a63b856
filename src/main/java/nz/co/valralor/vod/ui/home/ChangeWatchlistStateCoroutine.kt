/*
 * Adds or removes a show from the watchlist through the show repository. For each collected
 * result, it reports the change under "home", caches a non-null watchlist and passes the items to
 * updateWatchlist.
 */
package nz.co.valralor.vod.ui.home

import nz.co.minonia.common.model.ShowInWatchlist
import tv.model.TvShowItem
import tv.model.toShowItems

suspend fun TvHomeViewModel.changeWatchlistState(addToWatchlist: Boolean, showId: String) {
    val currentPageState = pageState.value
    if (currentPageState != null) {
        // The name is empty when the current item is not a TvShowItem.
        val showName =
            (currentPageState.currentItem as? TvShowItem)?.showName.orEmpty()

        if (addToWatchlist) {
            collectSafely(showApiRepository.removeShowFromWatchlist(showId)) {
                tracker.trackRemoveFromWatchlist("home", showName)
                it?.let { cachedWatchlist.store.save(it) }
                // This runs even for a null result, so updateWatchlist gets whatever toShowItems
                // returns for null.
                updateWatchlist(watchlistItems = it.toShowItems(), isSpotlight = false)
            }
        } else {
            collectSafely(showApiRepository.addShowToWatchlist(ShowInWatchlist(showId))) {
                tracker.trackAddToWatchlist("home", showName)
                it?.let { cachedWatchlist.store.save(it) }
                updateWatchlist(watchlistItems = it.toShowItems(), isSpotlight = true)
            }
        }
    }
}
