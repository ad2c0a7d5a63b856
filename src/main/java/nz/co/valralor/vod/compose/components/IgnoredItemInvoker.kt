package nz.co.valralor.vod.compose.components

import v0.q_2

class IgnoredItemInvoker(private val items: q_2<*>) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {
        // The item is only looked up; no value is produced for it.
        items.get(
            (position as Number).toInt()
        )
        // Always returns null, whatever the lookup yields.
        return null
    }
}
