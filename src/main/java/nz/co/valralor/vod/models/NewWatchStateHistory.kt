/*
 * Wraps a map from video id to watch state. Ids that are not in the map read as None. Both
 * searches return the first matching id and state pair in the map's key order, or null when
 * nothing matches.
 */
package nz.co.valralor.vod.models

data class NewWatchStateHistory(private val statesByVideoID: Map<String, NewWatchState>) {

    fun get(videoId: String): NewWatchState {
        return statesByVideoID[videoId] ?: NewWatchState.None
    }

    fun firstNewWatchStateOrNullAsPair(predicate: (NewWatchState) -> Boolean): Pair<String, NewWatchState>? {
        for (videoId in statesByVideoID.keys) {
            val newWatchState = statesByVideoID[videoId]
            if (newWatchState != null && predicate(newWatchState)) {
                return videoId to newWatchState
            }
        }

        return null
    }

    /**
     * None never matches, because only PartiallyWatched and Watched carry ids; a state whose ids
     * were left at the null defaults never equals the non-null arguments.
     */
    fun firstWatchStateOrNullByShowAndSeason(showId: String, seasonId: String): Pair<String, NewWatchState>? {
        for (videoId in statesByVideoID.keys) {
            val newWatchState = statesByVideoID[videoId]
            if (newWatchState is NewWatchState.PartiallyWatched &&
                newWatchState.showId == showId &&
                newWatchState.seasonId == seasonId) {
                return videoId to newWatchState
            } else if (newWatchState is NewWatchState.Watched &&
                newWatchState.showId == showId &&
                newWatchState.seasonId == seasonId) {
                return videoId to newWatchState
            }
        }

        return null
    }

    companion object {
        /**
         * Shared instance with no entries, so get returns None for every id.
         */
        @JvmStatic
        val EMPTY = NewWatchStateHistory(emptyMap())
    }
}
