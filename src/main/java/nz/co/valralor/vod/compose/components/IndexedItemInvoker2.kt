/*
 * Maps a list index to action's result for that position, casting the element to TvItem, so a
 * non-TvItem element throws ClassCastException.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.snapshots.SnapshotStateList
import tv.model.TvItem

class IndexedItemInvoker2(
    val action: (Int, TvItem) -> String,
    val items: SnapshotStateList<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = this.items[index]
        return this.action.invoke(index, item as TvItem)
    }
}
