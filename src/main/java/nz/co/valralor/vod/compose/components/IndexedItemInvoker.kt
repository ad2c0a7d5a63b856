/*
 * Wraps an indexed action as a one-argument function: it casts the position to Int, fetches that
 * item and passes both to the action.
 */
package nz.co.valralor.vod.compose.components

import v0.q_2

class IndexedItemInvoker(private val action: IndexedItemFunction, private val items: q_2<*>) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {
        val positionInt = (position as Number).toInt()
        return items.get(positionInt).let { item ->
            @Suppress("UNCHECKED_CAST")
            (action as (Int, Any?) -> Any?).invoke(positionInt, item)
        }
    }
}
