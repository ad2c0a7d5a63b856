/*
 * Models a video's watch state as partially watched with a playback position, fully watched, or
 * none; the first two can carry show and season ids.
 */
package nz.co.valralor.vod.models

/**
 * To track Watch state of videos (Episodes/movies)
 */
sealed class NewWatchState {

    data class PartiallyWatched(
            val currentPositionMills: Long,
            val showId: String? = null,
            val seasonId: String? = null
    ) : NewWatchState()

    data class Watched(
            val showId: String? = null,
            val seasonId: String? = null
    ) : NewWatchState()

    object None : NewWatchState()
}
