package storage

import nz.co.minonia.common.model.WatchStateHistory

/**
 * What the user has watched, as last loaded. One instance is shared app-wide through AppComponent.
 */
class CachedWatchStateHistory {
    val store = Store<WatchStateHistory>()
}
