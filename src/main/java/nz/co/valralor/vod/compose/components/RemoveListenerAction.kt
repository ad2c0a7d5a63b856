/*
 * Wraps removing one ItemState from a FocusDispatcher as a no-argument function that runs on each
 * invoke.
 */
package nz.co.valralor.vod.compose.components

import focus.FocusDispatcher
import focus.FocusDispatcher.ItemState

class RemoveListenerAction(
    val registry: FocusDispatcher,
    val listener: ItemState
) : () -> Unit {
    override fun invoke() {
        registry.remove(listener)
    }
}
