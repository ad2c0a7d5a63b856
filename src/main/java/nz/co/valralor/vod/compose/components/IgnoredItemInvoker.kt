package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.snapshots.SnapshotStateList

class IgnoredItemInvoker(private val items: SnapshotStateList<*>) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {
        // The item is only looked up; no value is produced for it.
        items.get(
            (position as Number).toInt()
        )
        // Always returns null, whatever the lookup yields.
        return null
    }
}
