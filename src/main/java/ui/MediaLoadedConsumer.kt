/*
 * Forwards a loaded MediaModel to the presenter as a MediaLoaded event, but only while its
 * identifier still matches the currently playing model. Results for any other model are ignored.
 */
package ui

import io.reactivex.rxjava3.functions.Consumer
import nz.co.minonia.common.model.MediaModel
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.event.Event

class MediaLoadedConsumer(
    private val presenter: MediaHandler,
    private val identifier: MediaModelIdentifier
) : Consumer<MediaModel> {
    override fun accept(model: MediaModel) {
        val currentPlayingModelId: MediaModelIdentifier? =
            presenter.getMediaState().currentPlayingModelId()
        if (identifier == currentPlayingModelId) {
            presenter.handleEvent(Event.MediaLoaded(model))
        }
    }
}
