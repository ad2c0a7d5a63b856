package app.live.coroutines

import app.live.items.LiveBroadcastItem

/**
 * Callback implementation: Passes the broadcast's show id to the callback when enabled.
 */
internal class BroadcastNameAction(
    private val enabled: Boolean,
    private val onResult: (String?) -> Unit,
    private val broadcast: LiveBroadcastItem,
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            // showId is passed as is, null included; nothing is sent when disabled.
            onResult.invoke(broadcast.showId)
        }
    }
}
