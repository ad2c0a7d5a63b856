package app.live.coroutines

import app.live.items.LiveBroadcastItem

internal class ConditionalItemClick(
    private val visible: Boolean,
    private val onClick: (String) -> Unit,
    private val item: LiveBroadcastItem
) : Function0<Unit> {

    override fun invoke() {
        // Passes the show id only when visible and the broadcast has one; otherwise the click does
        // nothing.
        if (visible) item.showId?.let(onClick)
    }
}
