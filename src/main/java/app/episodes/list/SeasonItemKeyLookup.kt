package app.episodes.list

import app.model2.TvSeason

/**
 * Content-type function handed to items(). It must accept every index below the number of seasons.
 */
internal class SeasonItemKeyLookup(
    private val items: List<TvSeason>,
) : (Int) -> Any? {
    // Only checks the index; every season uses the default content type.
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
