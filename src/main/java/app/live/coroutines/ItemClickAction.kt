/*
 * Binds one channel item to a click callback, passing its channelId and its displayName, with a
 * null name sent as an empty string.
 */
package app.live.coroutines

import app.live.items.LiveChannelItem

class ItemClickAction(
    private val onItemClick: (String, String) -> Unit,
    private val item: LiveChannelItem
) : () -> Unit {

    override fun invoke() {
        onItemClick(
            item.channelId,
            item.displayName ?: ""
        )
    }

}
