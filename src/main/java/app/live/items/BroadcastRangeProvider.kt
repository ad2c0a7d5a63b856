package app.live.items

import tv.model.broadcastProgress
import nz.co.minonia.common.model.Broadcast

/**
 * Supplies progress for a LiveBroadcastItem by passing possibly null dates to broadcastProgress.
 */
class BroadcastRangeProvider(
    private val broadcast: Broadcast,
) : () -> Float? {
    override fun invoke(): Float? = broadcast.run {
        broadcastProgress(startDate, endDate)
    }
}
