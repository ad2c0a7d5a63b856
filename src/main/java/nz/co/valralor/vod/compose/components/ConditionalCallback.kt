/*
 * Adapts a boolean callback: invoking with true passes the stored item to callback, and false does
 * nothing.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

class ConditionalCallback(
    val callback: (TvItem) -> Unit,
    val item: TvItem
) : (Boolean) -> Unit {
    override fun invoke(condition: Boolean) {
        if (condition) {
            callback.invoke(item)
        }
    }
}
