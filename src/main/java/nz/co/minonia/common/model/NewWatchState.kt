/*
 * Represents watch progress as fully watched, partially watched at a millisecond position, or
 * none.
 */
package nz.co.minonia.common.model

sealed class NewWatchState {

    data class Watched(val showId: String? = null, val seasonId: String? = null) : NewWatchState()
    data class PartiallyWatched(val currentPositionMills: Long, val showId: String? = null, val seasonId: String? = null) : NewWatchState()
    object None : NewWatchState()
}
