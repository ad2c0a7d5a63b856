package storage

import nz.co.minonia.common.model.EpisodeItem

/**
 * The episodes the user has watched lately, as last loaded. One instance is shared app-wide through AppComponent.
 */
class CachedEpisodesHistory {
    val store = Store<List<EpisodeItem>>()
}
