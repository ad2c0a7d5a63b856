package util.ranges

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
class CharProgressionIterator
    (
    first: Char
    , private val last: Char
    , private val step: Int
) : CharIterator() {
    // Empty when first lies past last in the step's direction; next then starts at last.
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext


    override fun nextChar(): Char {
        val value = next
        // Iteration ends at last, so the end value is returned once and never stepped past.
        if (value == last.code) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
