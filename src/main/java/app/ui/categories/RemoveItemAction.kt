package app.ui.categories

import focus.FocusDispatcher

class RemoveItemAction(
    val focusDispatcher: FocusDispatcher,
    val request: FocusDispatcher.ItemState
) : () -> Unit {
    override fun invoke() {
        // A click moves focus to the belt item the category's target points at.
        focusDispatcher.requestFocus(request.beltId)
    }
}
