package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainHandlers {
    @JvmField
    val defaultValue: Int = 0

    /**
     * Volatile so that a value written on one thread is seen by other threads.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The result of creating the main dispatcher is not kept
        val mainDispatcher: MainDispatcher? =
            runCatching { HandlerContext(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    // Creates an asynchronous handler for the given looper where the platform allows it
    fun createHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= 28) {
            // Handler.createAsync exists from API 28; messages from an async handler are not held
            // back by sync barriers.
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper)
                .let { it as Handler }
        } else {
            // Only a missing constructor is caught; other reflection errors propagate to the
            // caller.
            try {
                // The third argument sets async to true, and the null callback keeps normal
                // message dispatch.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
}
