/*
 * Calls onSelect with the channel id of the item it was built for.
 */
package app.live.coroutines

import app.live.items.LiveChannelItem

internal class SelectedTitleAction(
    private val onSelect: (String) -> Unit,
    private val item: LiveChannelItem
) : Function0<Unit> {

    override fun invoke() {
        onSelect(item.channelId)
    }
}
