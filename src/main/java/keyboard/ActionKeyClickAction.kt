/*
 * When invoked, asks the focus dispatcher to move focus to this action key's registered target.
 */
package keyboard

import focus.FocusDispatcher
import focus.FocusDispatcher.ItemState

internal class ActionKeyClickAction(
    private val searchState: FocusDispatcher,
    private val actionKeyState: ItemState
) : () -> Unit {

    override fun invoke() = searchState.requestFocus(actionKeyState.key)
}
