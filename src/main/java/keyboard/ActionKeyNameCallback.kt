/*
 * Reports the action's enum name when the key gains focus; losing focus reports nothing.
 */
package keyboard

internal class ActionKeyNameCallback(
    private val onNameChanged: (String) -> Unit,
    private val action: ActionKey
) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            onNameChanged.invoke(action.name)
        }
    }
}
