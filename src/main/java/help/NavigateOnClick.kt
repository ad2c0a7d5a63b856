/*
 * Function object that, when invoked, asks the focus dispatcher to focus the given target by its
 * key.
 */
package help

import focus.FocusDispatcher

internal class NavigateOnClick(
    private val dispatcher: FocusDispatcher,
    private val target: FocusDispatcher.ItemState,
) : () -> Unit {

    override operator fun invoke() {
        dispatcher.requestFocus(target.key)
    }
}
