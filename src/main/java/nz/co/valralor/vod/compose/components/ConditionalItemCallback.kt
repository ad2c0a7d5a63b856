/*
 * Adapts a focus callback so only a true Boolean argument passes the held item to onChanged.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

class ConditionalItemCallback(
    private val onChanged: (TvItem) -> Unit,
    private val item: TvItem
) :
    (Any?) -> Unit {

    override fun invoke(isFocused: Any?) {
        if (isFocused as Boolean) {
            onChanged(item)
        }
    }
}
