/*
 * Binds an item to a callback so that a call with no arguments passes that item.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

class ItemClickAction2(
    val callback: (TvItem) -> Unit,
    val item: TvItem
) : () -> Unit {
    override fun invoke() {
        this.callback.invoke(this.item)
    }
}
