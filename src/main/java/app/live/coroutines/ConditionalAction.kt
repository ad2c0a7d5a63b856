/*
 * Runs the wrapped action only if visible was true at construction.
 */
package app.live.coroutines

internal class ConditionalAction(
    private val visible: Boolean,
    private val action: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        if (visible) action()
    }
}
