package util.ranges

/**
 * A range of values of type `Float`.
 */
class FloatRange(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * Both arguments must be Number, or the cast throws ClassCastException.
     */
    fun lessThanOrEquals(a: Comparable<*>, b: Comparable<*>): Boolean =
        (a as Number).toFloat() <= (b as Number).toFloat()

    override fun equals(other: Any?): Boolean {
        if (other !is FloatRange) return false
        // Any two empty ranges are equal, including ones with a NaN bound, because isEmpty is true
        // whenever start <= endInclusive fails.
        return isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive
    }

    override fun hashCode(): Int {
        // -1 for every empty range keeps hashCode consistent with equals.
        if (isEmpty()) return -1
        return 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
