/*
 * Coroutine exception handler that, on API 26 and 27, passes each exception it receives to the
 * thread pre-handler, which it finds by reflection on Thread. The lookup's result, whether a
 * method or null, is cached in a volatile field, so later calls skip reflection. On other API
 * levels, or when no handler is found, the exception goes nowhere from here.
 */
package app.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MainExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds this instance until the lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // The pre-handler is only looked up and called on API 26 and 27
        val currentHandler =
            if (Build.VERSION.SDK_INT in 26..27) {
                val preHandlerCache = this._preHandler
                val something =
                    if (preHandlerCache !== this) {
                        // A cached null records a failed lookup, and that lookup is not tried
                        // again.
                        preHandlerCache as Method?
                    } else {
                        val newCachedHandler =
                            try {
                                Thread::class.java
                                    .getDeclaredMethod(
                                        "getUncaughtExceptionPreHandler",
                                    ).takeIf {
                                        Modifier.isPublic(it.modifiers) &&
                                            Modifier.isStatic(it.modifiers)
                                    }
                            } catch (e: Throwable) {
                                // Any failure, such as the method being absent, counts as not
                                // found.
                                null
                            }

                        this@MainExceptionHandler._preHandler = newCachedHandler

                        newCachedHandler
                    }

                // The method is static, so it is invoked with a null receiver; a result that is
                // not an UncaughtExceptionHandler becomes null.
                something?.invoke(null) as? Thread.UncaughtExceptionHandler
            } else {
                null
            }
        currentHandler?.uncaughtException(Thread.currentThread(), exception)
    }
}
