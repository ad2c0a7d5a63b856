/*
 * When invoked, asks the focus dispatcher to move focus to this character key's registered target.
 */
package keyboard

import focus.FocusDispatcher
import focus.FocusDispatcher.ItemState

internal class CharKeyClickAction(
    private val searchState: FocusDispatcher,
    private val characterKey: ItemState
) : () -> Unit {

    override fun invoke() = searchState.requestFocus(characterKey.key)
}
