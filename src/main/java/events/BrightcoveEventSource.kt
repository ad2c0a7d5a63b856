package events

import app.support.EventUnsubscriber
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Emits the player's events of the given types until the subscription ends, which takes the
 * listeners off the emitter again.
 */
class BrightcoveEventSource(
    private val eventTypes: Array<String>,
    private val eventEmitter: EventEmitter,
) : ObservableOnSubscribe<Event> {
    override fun subscribe(emitter: ObservableEmitter<Event>) {
        val ids = IntArray(eventTypes.size) { eventEmitter.on(eventTypes[it]) { event -> emitter.onNext(event) } }
        emitter.setCancellable(EventUnsubscriber(eventTypes, eventEmitter, ids))
    }
}
