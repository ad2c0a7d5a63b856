/*
 * When invoked, hands its fixed action key to the supplied click handler.
 */
package keyboard

internal class ActionKeyClickCallback(
    private val onActionClicked: (ActionKey) -> Unit,
    private val action: ActionKey
) : () -> Unit {

    override fun invoke() = onActionClicked.invoke(action)
}
