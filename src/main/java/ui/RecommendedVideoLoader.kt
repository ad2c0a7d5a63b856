/*
 * Fetches recommendations for the currently playing model of the captured state and ignores the
 * trigger pair's contents. The result is paired with that identifier so consumers can check it is
 * still current. Only EpisodeVideoModelId is supported, and any other type yields an error Single.
 */
package ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import logging.Logger
import app.account.PlaybackRepository
import io.reactivex.rxjava3.functions.Function
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.RecommendedVideo
import nz.co.minonia.common.model.state.MediaState

class RecommendedVideoLoader(
    private val presenter: MediaHandler,
    private val state: MediaState
) : Function<Pair<*, *>, Observable<Pair<RecommendedVideo, MediaModelIdentifier>>> {
    override fun apply(trigger: Pair<*, *>): Observable<Pair<RecommendedVideo, MediaModelIdentifier>> {
        Logger.log(
            1,
            presenter.tag,
            "Loading recommended video for " + state.currentPlayingModelId(),
            null
        )
        // !! throws if the captured state has nothing playing.
        val identifier: MediaModelIdentifier = state.currentPlayingModelId()!!
        // The cast throws unless presenter.repository is a PlaybackRepository.
        val repository: PlaybackRepository = presenter.repository as PlaybackRepository
        val observable: Single<RecommendedVideo> =
            if (identifier is EpisodeVideoModelId) repository.episodeFinder.api.getRecommendedVideos(identifier.videoId()) else Single.error(
                IllegalArgumentException("Unknown id type: $identifier")
            )
        // zip emits only after the request succeeds, giving a single-item Observable suited to
        // switchMap.
        return Single.zip(
            observable,
            Single.just(state.currentPlayingModelId()!!),
            ::Pair
        ).toObservable()
    }
}
