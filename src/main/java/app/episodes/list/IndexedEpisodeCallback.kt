/*
 * Looks up the episode at the index and passes both to the callback; an out-of-range index throws.
 */
package app.episodes.list

import app.model2.TvEpisode

internal class IndexedEpisodeCallback(
    private val callback: (Int, TvEpisode) -> Any,
    private val items: List<TvEpisode>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = items[p1].let { item ->
        callback(p1, item)
    }
}
