/*
 * Combiner that returns the Throwable unchanged and discards the Int, which LoadMediaPipeline uses
 * to drop attempt numbers.
 */
package ui

import io.reactivex.rxjava3.functions.BiFunction

class ErrorPassthrough : BiFunction<Throwable, Int, Throwable> {
    override fun apply(last: Throwable, current: Int): Throwable {
        return last
    }

    companion object {
        @JvmField
        val instance: ErrorPassthrough = ErrorPassthrough()
    }
}
