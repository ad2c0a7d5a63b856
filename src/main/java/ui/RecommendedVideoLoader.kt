package ui

import app.ads.Log2
import app.account.PlaybackRepository
import fe.Function
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.RecommendedVideo
import nz.co.minonia.common.model.state.MediaState

class RecommendedVideoLoader(
    private val presenter: MediaHandler,
    private val state: MediaState
) : Function<Pair<*, *>, ce.p<Pair<RecommendedVideo, MediaModelIdentifier>>> {
    /**
     * The trigger pair is ignored; the id comes from the state captured at construction.
     */
    override fun apply(trigger: Pair<*, *>): ce.p<Pair<RecommendedVideo, MediaModelIdentifier>> {
        Log2.logger.invoke(
            1,
            presenter.tag,
            "Loading recommended video for " + state.currentPlayingModelId(),
            null
        )
        // Throws if the captured state has no playing id; the stream mapper returns empty before
        // reaching this case.
        val identifier: MediaModelIdentifier = state.currentPlayingModelId()!!
        val repository: PlaybackRepository = presenter.repository as PlaybackRepository
        // Only episode ids can fetch recommendations; any other id becomes an
        // IllegalArgumentException in the result.
        val observable: ce.y_2<RecommendedVideo> =
            if (identifier is EpisodeVideoModelId) (repository.remoteSource.api as app.api.VideoApi).getRecommendedVideo(identifier.videoId()) else ce.y_2.d(
                IllegalArgumentException("Unknown id type: $identifier")
            )
        // Pairs the video with the id it was requested for, so the consumer can discard stale
        // results.
        return ce.y_2.h(
            observable,
            ce.y_2.e(state.currentPlayingModelId()!!),
            AppHelpers.instance
        ).g()
    }
}
