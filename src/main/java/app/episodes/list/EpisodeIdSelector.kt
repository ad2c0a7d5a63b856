/*
 * Uses the episode's videoId as its key, ignoring the index.
 */
package app.episodes.list

import app.model2.TvEpisode

internal object EpisodeIdSelector : (Int, TvEpisode) -> String {
    override fun invoke(p1: Int, p2: TvEpisode): String {
        return p2.videoId
    }
}
