/*
 * Two states count as equal, and the second is dropped, when both have the same episode id (null
 * while casting) and equal triggered events.
 */
package app.analytics

import io.reactivex.rxjava3.functions.BiPredicate

import nz.co.minonia.common.model.state.MediaState

class PlaybackChangeFilter<T1, T2>(
    private val handler: PlaybackAnalyticsHandler
) : BiPredicate<MediaState, MediaState> {

    override fun test(
        lhs: MediaState,
        rhs: MediaState
    ) =
        handler.getPlayingEpisodeId(lhs) == handler.getPlayingEpisodeId(rhs) &&
                lhs.triggeredEvent() == rhs.triggeredEvent()
}
