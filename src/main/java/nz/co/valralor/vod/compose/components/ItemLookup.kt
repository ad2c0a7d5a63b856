/*
 * Reads the element at index, which throws when the index is out of range, and always returns
 * null.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.snapshots.SnapshotStateList

class ItemLookup(
    val items: SnapshotStateList<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        this.items[index]
        return null
    }
}
