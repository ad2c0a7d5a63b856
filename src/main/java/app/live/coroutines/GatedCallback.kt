package app.live.coroutines

/**
 * Callback wrapper: Executes the inner callback only when the condition is true.
 */
internal class GatedCallback(
    private val enabled: Boolean,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // enabled is fixed at construction, so a disabled instance never runs action.
        if (enabled) action()
    }
}
