package util.ranges

import androidx.activity.o_2

/** A progression of values of type `Char`. */
open class CharProgression
    (
    val first: Char
    , end: Char
) : Iterable<Char> {
    // Step is fixed at 1, so the iterator reaches last exactly.
    val last: Char = o_2.Q(first.code, end.code, 1).toChar()

    val step: Int = 1

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)
}
