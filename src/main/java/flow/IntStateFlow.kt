/*
 * Builds an Int StateFlow on the internal SharedFlowImpl, which is why invisible-member checks are
 * suppressed. A replay of one with DROP_OLDEST keeps only the latest value, and add emits that
 * value plus its argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

internal class IntStateFlow(
    initialValue: Int
) : SharedFlowImpl<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST), StateFlow<Int> {

    init {
        // Fills the buffer before any read, which is what lets the buffer!! below hold.
        tryEmit(initialValue)
    }

    // Last replayed element of the ring buffer
    override val value: Int
        get() = synchronized(this) {
            val buffer = buffer!!
            // Reduces to head + bufferSize - 1, the newest slot, and the mask wraps it into the
            // ring; for example, head 5, bufferSize 1 and an array of 4 give slot 5 and 3 = 1.
            val index = (replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt()
            (buffer[buffer.size - 1 and index] as Number).toInt()
        }

    fun add(value: Int) {
        // Both add and value lock this, so reading the last value and emitting the sum happen
        // together, and two adds cannot both start from the same value.
        synchronized(this) {
            val buffer = buffer!!
            val index = (replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt()
            tryEmit((buffer[buffer.size - 1 and index] as Number).toInt() + value)
        }
    }
}
