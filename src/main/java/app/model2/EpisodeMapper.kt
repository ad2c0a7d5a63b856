/*
 * Maps an episode to the TV model; a missing aired date becomes the epoch, and the video tile is
 * preferred to the landscape tile.
 */
package app.model2

import nz.co.minonia.common.model.Episode
import java.util.Date

/**
 * The episode as the TV screens show it.
 */
fun Episode.toTvEpisode(): TvEpisode = TvEpisode(
    airedDate = airedDate ?: Date(0),
    expiryDate = expiryDate,
    tileImage = images?.videoTile ?: images?.landscapeTile,
    name = name ?: "",
    showId = showId,
    synopsis = synopsis,
    videoId = videoId ?: "",
    fullClassification = fullClassification,
    durationMills = durationMills,
    watchState = watchState?.toTvWatchState(),
)

/**
 * A null list stays null.
 */
fun List<Episode>?.toTvEpisodes(): List<TvEpisode>? = this?.map { it.toTvEpisode() }
