package app.ads

/**
 * A value that may be absent: [SomeValue] holds one, [NoneValue] holds none.
 */
interface Option<out T> {
    val value: T?
}
