package util.ranges

/**
 * A range of values.
 *
 * Range contains a [start] value and an [endInclusive] value.
 * Both values are included in the range.
 */
interface ClosedRange<out T : Comparable<@UnsafeVariance T>> {
    /** The minimum value in the range. */
    val start: T

    /** The maximum value in the range (inclusive). */
    val endInclusive: T

}
