/*
 * Forwards every player error event to its owner's onError, dropping the event's details.
 */
package app.playback2

import playback.event.ErrorEvent
import listeners.ErrorListener

class PlayerErrorHandler(
    val owner: PlayerController
) : ErrorListener {
    override fun onError(event: ErrorEvent) {
        owner.onError.invoke()
    }
}
