package app.episodes.list

import app.model2.TvEpisode

/**
 * Content-type function for episodes. It must accept every index below the episode count.
 */
internal class EpisodeItemKeyLookup(
    private val items: List<TvEpisode>,
) : (Int) -> Any? {
    // Only checks the index; every episode uses the default content type.
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
