package util.ranges

/** A range of values of type `Char`. */
class CharRange
    (
    start: Char
    , endInclusive: Char
) : CharProgression(start, endInclusive), ClosedRange<Char> {

    override val start: Char get() = first

    override val endInclusive: Char get() = last

    companion object {
        /** An empty range of values of type Char. */
        private val EMPTY = CharRange('\u0001', '\u0000')
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CharRange) return false
        // All empty ranges are equal whatever their bounds, e.g. 'b'..'a' equals 'z'..'y'.
        if (first > last && other.first > other.last) return true

        return first == other.first && last == other.last
    }


    override fun hashCode(): Int {
        // Every empty range hashes to -1, matching equals.
        if (first > last) return -1
        return 31 * first.code + last.code
    }

    override fun toString(): String = "$first..$last"
}
