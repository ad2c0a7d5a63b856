package app.analytics

import io.reactivex.rxjava3.functions.Predicate

import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState

/**
 * Filter that returns true if the media is not casting and playback has started
 */
internal class StartedFilter<T> : Predicate<MediaState> {
    override fun test(
        act: MediaState
    ): Boolean {
        // Casting states are excluded even once started, so position ticks cover only local
        // playback.
        return act.isCasting.not() && act.playbackState() == PlaybackState.Started
    }

    companion object {
        @JvmField
        val INSTANCE = StartedFilter<Any>()
    }
}
