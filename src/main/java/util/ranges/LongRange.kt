package util.ranges

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive), ClosedRange<Long> {

    override val start: Long get() = first

    override val endInclusive: Long get() = last

    /**
     * All empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (first > last) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Long. */
        private val EMPTY: LongRange = LongRange(1, 0)
    }
}
