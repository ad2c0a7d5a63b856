/*
 * Snapshot of the transition into the current media, built once from a MediaState by from().
 */
package nz.co.minonia.common.model.state

import nz.co.minonia.common.model.EpisodeVideoModelId

data class UpNextRequest(
    val previousShowId: String,
    val isSameAsCurrentShow: Boolean,
    val hadUserInteraction: Boolean,
    val isFromComingUp: Boolean,
) {
    companion object {
        /** How the media of [state] came to play: after which show, and whether by up next. */
        fun from(state: MediaState): UpNextRequest {
            // When no prior show is known this becomes an empty string, so the field is never
            // null.
            val previousShowId = state.showComingFrom() ?: ""
            // Media that is not an episode gives null here, and null never equals a String, so
            // isSameAsCurrentShow is then false.
            val currentShowId = (state.currentPlayingModelId() as? EpisodeVideoModelId)?.showId()
            return UpNextRequest(
                previousShowId = previousShowId,
                isSameAsCurrentShow = previousShowId == currentShowId,
                hadUserInteraction = state.comingFromAction() == MediaState.NextUpAction.TAP,
                isFromComingUp = state.upNextOrRecommended() == MediaState.NextUpEnum.UP_NEXT,
            )
        }
    }
}
