/*
 * Applies a loaded recommendation, given as a pair of the recommended video and the identifier it
 * was requested for. If that identifier still matches the playing model, the state is rebuilt with
 * an UpcomingVideo made from the next episode and the first recommended video, then emitted.
 * Otherwise it only logs that the original video is gone.
 */
package ui

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.RecommendedVideo
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.UpcomingVideo

class RecommendedVideoConsumer(private val presenter: MediaHandler) :
    Consumer<Pair<Any?, Any?>> {
    override fun accept(recommendedVideo: Pair<Any?, Any?>) {
        val state: MediaState = presenter.getMediaState()
        val currentPlayingModelId: MediaModelIdentifier? = state.currentPlayingModelId()
        if (recommendedVideo.second == currentPlayingModelId) {
            // The cast throws unless first is a non-null RecommendedVideo.
            val nextVideo: RecommendedVideo? = recommendedVideo.first as RecommendedVideo
            val state2: MediaState = state
                .toBuilder()!!
                .upcomingVideo(
                    UpcomingVideo.create(
                        nextVideo!!.nextEpisode,
                        nextVideo.firstRecommendedVideo()
                    )
                )
                .build()
            presenter.emitState(state2)
            return
        }
        Logger.log(
            3,
            presenter.tag,
            "Recommended video loaded but the original video has gone away",
            null
        )
    }
}
