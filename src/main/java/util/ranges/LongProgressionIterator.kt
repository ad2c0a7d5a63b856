package util.ranges

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
class LongProgressionIterator
    (
    first: Long
    , private val last: Long
    , private val step: Long
) : LongIterator() {
    // Empty when first lies past last in the step's direction; next then starts at last.
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Long = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Stopping at last returns it once and avoids stepping past Long.MAX_VALUE.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }

}
