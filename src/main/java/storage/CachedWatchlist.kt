package storage

import nz.co.minonia.common.model.Show

/**
 * The user's watchlist as last loaded. One instance is shared app-wide through AppComponent.
 */
class CachedWatchlist {
    val store = Store<List<Show>>()
}
