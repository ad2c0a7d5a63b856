/*
 * On true, this passes the item's non-null id to onValueSelected; false or a null id does nothing.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

class ToggleValueCallback(val onValueSelected: (String) -> Unit, val valueSource: TvItem) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (checked) {
            valueSource.itemId?.let(onValueSelected)
        }
    }
}
