/*
 * Models an ascending Char sequence with step 1; last is derived from the end bound, and iteration
 * runs through CharProgressionIterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.ranges

import kotlin.internal.getProgressionLastElement

/** A progression of values of type `Char`. */
open class CharProgression
    (
    val first: Char
    , end: Char
) : Iterable<Char> {
    val last: Char = getProgressionLastElement(first.code, end.code, 1).toChar()

    val step: Int = 1

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)
}
