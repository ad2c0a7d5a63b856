package listeners

import io.reactivex.rxjava3.functions.Function
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState

/**
 * The key by which the live player screen tells the player store's states apart: their playback
 * state.
 */
object PlaybackStateKeySelector : Function<MediaState, PlaybackState> {
    override fun apply(state: MediaState): PlaybackState = state.playbackState()
}
