/*
 * Builds a list key from item id, broadcast end date and channel id; the index is never used, so a
 * row keeps its key when it moves.
 */
package app.live.coroutines

import app.live.items.LiveBroadcastItem

internal object ItemKeyFactory : Function2<Int, LiveBroadcastItem, String> {
    override fun invoke(index: Int, item: LiveBroadcastItem): String {
        val broadcast = item.broadcast
        return "${item.itemId}-${broadcast.endDate}-${broadcast.channelId}"
    }
}
