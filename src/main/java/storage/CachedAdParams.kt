package storage

import nz.co.minonia.common.model.AdParams

/**
 * The ad params as last loaded. One instance is shared app-wide through AppComponent.
 */
class CachedAdParams {
    val store = Store<AdParams>()
}
