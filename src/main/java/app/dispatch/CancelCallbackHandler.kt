/*
 * Removes the queued task from the holder's handler each time it is called, ignoring the cause,
 * including null.
 */
package app.dispatch

import kotlin.jvm.internal.Lambda

internal class CancelCallbackHandler(
    val dispatcherHolder: HandlerContext,
    val task: DispatchRunnable,
) : Lambda<Unit>(1),
    (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        dispatcherHolder.handler.removeCallbacks(task)
    }
}
