@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.ranges

/** A range of values of type `Int`. */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {

    override val start: Int get() = first

    override val endInclusive: Int get() = last


    /**
     * Checks if the range contains the specified [value].
     */
    fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * Checks if the range is empty.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, e.g. 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share -1 to match equals; 31 * first + last may wrap on overflow.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
