/*
 * Holds a season's id, optional name and episodes.
 */
package app.model2

data class TvSeason(
		val id: String,
		val name: String?,
		val episodes: List<TvEpisode>
)
