package app.ads

/**
 * Wraps value [T] into [Option]'s product type.
 *
 * @param value value of type [T]
 * @param T type of value
 */
class SomeValue<out T>(override val value: T) : Option<T> {
    /**
     * Equality and hash depend only on the wrapped value, and a null value hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SomeValue<*>) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Some($value)"
    }
}
