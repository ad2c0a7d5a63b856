/*
 * Holds an episode's fields. Only watchState is a var, so a watch state can be set after the
 * episode is built.
 */
package app.model2

import java.util.Date

data class TvEpisode(
        val airedDate: Date,
        val expiryDate: Date?,
        val tileImage: String?,
        val name: String,
        val showId: String?,
        val synopsis: String?,
        val videoId: String,
        val fullClassification: String,
        val durationMills: Long,

        var watchState: TvWatchState?
)
