/*
 * Maps each incoming tick to the clock's current elapsed time and ignores the tick value.
 */
package ui

import app.ads.Clock
import io.reactivex.rxjava3.functions.Function

class ClockTimeMapper(private val clock: Clock) : Function<Long, Long> {
    override fun apply(tick: Long): Long {
        val elapsedTime: Long
        elapsedTime = clock.elapsedTime()
        return java.lang.Long.valueOf(elapsedTime)
    }
}
