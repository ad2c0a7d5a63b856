/*
 * Binds one item to a click handler as a no-argument function.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

class ItemClickAction(
    private val onClick: (TvItem) -> Unit,
    private val item: TvItem
) :
    () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
