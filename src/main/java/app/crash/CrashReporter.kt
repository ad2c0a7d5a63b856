package app.crash

import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects whose code has thrown and, when reporting is allowed,
 * passes the throwable on to the crash reporting components.
 */
object CrashReporter {
    /**
     * Whether throwables are recorded at all.
     */
    var enabled = false

    /**
     * Weak keys let reported owners be garbage collected, so this set never keeps them alive.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    fun report(owner: Any, throwable: Throwable?) {
        if (!enabled) return
        // The owner is remembered even when the check below stops the throwable being forwarded.
        reportedObjects.add(owner)
        if (s8.q0_2.b()) {
            a2.a_2.x(throwable)
            i9.a_2(throwable, i9.a_2.a_3.CrashShield).c()
        }
    }

    fun isReported(owner: Any): Boolean = reportedObjects.contains(owner)
}
