/*
 * Holds a show's details, with seasons and a separate episode list.
 */
package app.model2

import nz.co.minonia.common.model.EasyWatch
import tv.model.TvSponsor

data class TvShow(
		val id: String?,
		val name: String?,
		val genres: String?,
		val seasons: List<TvSeason>,
		val episodes: List<TvEpisode>,
		val heroImage: String?,
		val sponsor: TvSponsor?,
		val easyWatch: EasyWatch?
)
