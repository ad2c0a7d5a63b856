package util.ranges

/**
 * Represents a closed range of floating point numbers.
 */
interface ClosedFloatingPointRange<T : Comparable<T>> : ClosedRange<T> {
}
