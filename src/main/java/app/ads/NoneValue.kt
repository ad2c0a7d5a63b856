package app.ads

/**
 * Represents absence of value in [Option] sum type.
 */
object NoneValue : Option<Nothing> {
    /**
     * Always null, so None and a SomeValue wrapping null expose the same value.
     */
    override val value: Nothing?
        get() = null

    override fun toString(): String {
        return "None"
    }
}
