/*
 * Turns a focus request for item's key on owner into a no-argument function.
 */
package nz.co.valralor.vod.compose.components

import focus.FocusDispatcher

class SelectAction(
    private val owner: FocusDispatcher,
    private val item: FocusDispatcher.ItemState
) : () -> Unit {
    override fun invoke() {
        owner.requestFocus(item.key)
    }
}
