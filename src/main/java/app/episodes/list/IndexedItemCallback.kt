/*
 * Looks up the season at the index and passes both to the callback; bad indices throw.
 */
package app.episodes.list

import app.model2.TvSeason

internal class IndexedItemCallback(
    private val callback: (Int, TvSeason) -> Any,
    private val items: List<TvSeason>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = items[p1].let { item ->
        callback(p1, item)
    }
}
