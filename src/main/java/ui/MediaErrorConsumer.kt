/*
 * Reports a load failure only if the failed identifier is still the one playing, and silently
 * drops it otherwise. The emitted state copies the current one, clears the triggered event and
 * sets an Error playback state holding the error and false.
 */
package ui

import io.reactivex.rxjava3.functions.Consumer
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState

class MediaErrorConsumer(
    private val presenter: MediaHandler,
    private val identifier: MediaModelIdentifier
) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        val currentPlayingModelId: MediaModelIdentifier? =
            presenter.getMediaState().currentPlayingModelId()
        if (identifier == currentPlayingModelId) {
            val state: MediaState = presenter.getMediaState()
                .toBuilder()
                .triggeredEvent(null)
                .playbackState(PlaybackState.Error(err, false))
                .build()
            presenter.emitState(state)
        }
    }
}
