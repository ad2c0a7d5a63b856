/*
 * Runnable that, when run, resumes its continuation with Unit directly on the current thread
 * instead of dispatching again through the handler context.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

internal class DispatchRunnable(
    @JvmField
    val dispatcher: CancellableContinuation<Unit>,
    @JvmField
    val context: HandlerContext,
) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        with(dispatcher) { this@DispatchRunnable.context.resumeUndispatched(Unit) }
    }
}
