/*
 * No-argument function that asks the dispatcher to focus the target named by the stored
 * ItemState's key.
 */
package app.ui.categories

import focus.FocusDispatcher
import focus.FocusDispatcher.ItemState

class FocusRequestAction(
    private val focusManager: FocusDispatcher,
    private val request: ItemState
) : () -> Unit {
    override fun invoke() {
        focusManager.requestFocus(request.key)
    }
}
