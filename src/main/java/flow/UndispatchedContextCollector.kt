/*
 * Emits each value to the downstream collector inside the given context without dispatching, so
 * the downstream runs on the caller's thread but sees that context and its thread-context
 * elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

internal class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val countOrElement = threadContextElements(context) // precompute for fast withContextUndispatched
    /**
     * Built once, so each emit reuses the same suspend lambda instead of allocating a new one.
     */
    private val emitRef: suspend (T) -> Unit = { downstream.emit(it) }

    override suspend fun emit(value: T) {
        return withContextUndispatched(context, value, countOrElement, emitRef)
    }
}
