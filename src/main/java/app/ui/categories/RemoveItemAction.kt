package app.ui.categories

import focus.FocusDispatcher

class RemoveItemAction(
    val focusDispatcher: FocusDispatcher,
    val request: FocusDispatcher.ItemState
) : () -> Unit {
    override fun invoke() {
        // A click only dispatches this item's registered focus request.
        focusDispatcher.dispatch(request)
    }
}
