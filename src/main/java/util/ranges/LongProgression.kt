package util.ranges

/**
 * A progression of values of type `Long`.
 */
open class LongProgression
    (
    val first: Long
    , end: Long
) : Iterable<Long> {

    /**
     * The last element in the progression.
     */
    val last: Long = when {
        // Any value mod 1 is 0, so last always equals end; e.g. first 3, end 10 gives 10.
        first < end -> end - (end.mod(1L) - first.mod(1L)).mod(1L)
        else -> end
    }

    /**
     * The step of the progression.
     */
    val step: Long = 1L

    override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)

}
