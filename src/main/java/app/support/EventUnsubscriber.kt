/*
 * Detaches emitter listeners once cancelled.
 */
package app.support

import com.brightcove.player.event.EventEmitter
import io.reactivex.rxjava3.functions.Cancellable

class EventUnsubscriber constructor(
  private val events: Array<String>,
  private val eventEmitter: EventEmitter,
  private val ids: IntArray
) : Cancellable {
  override fun cancel() {
    // Event names and ids pair by index, so ids must be no shorter than events.
    events.indices.forEach { eventEmitter.off(events[it], ids[it]) }
  }
}
