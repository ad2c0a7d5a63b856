package app.support

import com.brightcove.player.event.EventEmitter
import fe.f

class EventUnsubscriber constructor(
  private val events: Array<String>,
  private val eventEmitter: EventEmitter,
  private val ids: IntArray
) : f {
  override fun cancel() {
    // ids pairs with events by index and needs at least as many entries.
    events.indices.forEach { eventEmitter.off(events[it], ids[it]) }
  }
}
