/*
 * Reports the computed playback position in milliseconds for each state, skipping live streams.
 */
package app.analytics

import io.reactivex.rxjava3.functions.Consumer

import nz.co.valralor.vod.App
import nz.co.minonia.common.model.state.MediaState

class PositionReporter<T> (
    private val app: App
) : Consumer<MediaState> {

    override fun accept(state: MediaState) {

        if(!state.isLiveStream) {
            app.eventListener.onPlaybackPosition(state.calculateCurrentPositionMs())
        }
    }
}
