package app.live.coroutines

/**
 * Callback wrapper: Executes the inner callback only when the condition is true.
 */
internal class GatedCallbackOnce(
    private val enabled: Boolean,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // No call count is kept: every call runs action while enabled.
        if (enabled) action()
    }
}
