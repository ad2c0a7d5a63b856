/*
 * Holds saved watch states per show and picks the state playback should start from: it resumes or
 * advances from the show's last saved state, or merges a saved state with the supplied EasyWatch,
 * otherwise starting fresh at position 0.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class WatchStateHistory (
        @field:SerializedName(value = "showHistory") val showHistory: Map<String, List<WatchState>>?) {

    fun findStateByShowId(showId: String): List<WatchState>? = showHistory?.get(showId)

    fun findStateByVideoId(showId: String, videoId: String): WatchState? {
        return findStateByShowId(showId)?.firstOrNull { it.videoId == videoId }
    }

    fun getWatchStateByShow(showId: String, watch: EasyWatch?): WatchState {
        val list = findStateByShowId(showId)
        if (watch?.overrideHistory != true && !list.isNullOrEmpty()) {
            val watchState = list.lastOrNull()
            // This sets showId on the stored object itself, so later lookups see the value too.
            if (watchState != null && watchState.showId.isNullOrEmpty()) {
                watchState.showId = showId
            }
            // An unfinished last state is resumed as is
            if (watchState != null && watchState.isComplete == false) {
                return watchState
            }
            // Reached when the last state is complete or its flag is null. nextUp, if present,
            // becomes a fresh unfinished state at 0; otherwise the video from watch does.
            val nextUp = watchState?.nextUp
            return if (nextUp != null) {
                getDefaultWatchState(showId, nextUp.videoId, nextUp.seasonId, nextUp.brightcoveId, nextUp.videoTitle,
                        nextUp.vodClassification, nextUp.classificationWarnings)
            } else {
                getDefaultWatchState(showId, watch?.videoId, null, null, watch?.videoTitle, watch?.vodClassification, watch?.classificationWarnings)
            }
        }

        // Reached when override is true or the list is null or empty. A saved state matching
        // watch's videoId is merged; otherwise a default state is returned.
        return list?.find { listWatchState -> listWatchState.videoId == watch?.videoId }?.run { getOverrideEasyWatchState(watch, this) }
                ?: (getDefaultWatchState(showId, watch?.videoId, null, null, watch?.videoTitle, watch?.vodClassification, watch?.classificationWarnings))
    }

    private fun getDefaultWatchState(showId: String?, videoId: String?, seasonId: String? = null, brightcoveId: String? = null,
                                     videoTitle: String? = null, vodClassification: String? = null, classificationWarnings: String? = null): WatchState {

        return WatchState(videoId, brightcoveId, videoTitle, 0, false, seasonId, vodClassification, classificationWarnings,
                showId = showId)
    }

    /**
     * Keeps the saved brightcoveId, seasonId, completion, showId and position, converted from ms
     * back to seconds (90000 becomes 90), and takes the rest from watch.
     */
    private fun getOverrideEasyWatchState(watch: EasyWatch?, watchState: WatchState): WatchState {
        return WatchState(watch?.videoId, watchState.brightcoveId, watch?.videoTitle, watchState.currentPositionMs.div(1000), watchState.isComplete,
                watchState.seasonId, watch?.vodClassification, watch?.classificationWarnings, showId = watchState.showId)
    }
}
