/*
 * Resumes a delegate continuation while reporting a different coroutine context, and presents the
 * delegate as its caller frame so stack walks continue through it.
 */
package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

// Continuation that propagates stack trace to giving continuation
internal class ContinuationWrapper<T>(
    @JvmField
    val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    /**
     * Returns null so this wrapper adds no frame of its own to a rebuilt stack trace.
     */
    override fun getStackTraceElement(): StackTraceElement? = null
}
