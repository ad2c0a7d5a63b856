/*
 * Abstract main-thread coroutine dispatcher that also supports delays; invokeOnTimeout only
 * forwards to the Delay interface's default, so subclasses get that behavior unless they override
 * it.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
internal abstract class MainDispatcher : MainCoroutineDispatcher(), Delay {
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext,
    ): DisposableHandle = super.invokeOnTimeout(timeMillis, block, context)
}
