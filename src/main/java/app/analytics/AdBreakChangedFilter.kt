package app.analytics

import io.reactivex.rxjava3.functions.BiPredicate

import nz.co.minonia.common.model.state.MediaState

/**
 * Filter that returns true if both states have the same active ad break
 */
class AdBreakChangedFilter : BiPredicate<MediaState, MediaState> {

    private val helper = AdBreakHelper

    /**
     * Two states with no active ad break compare equal, since both sides are null.
     */
    override fun test(
        mediaState: MediaState,
        mediaState2: MediaState
    ) = helper.activeAdBreak(mediaState) == helper.activeAdBreak(mediaState2)
}
