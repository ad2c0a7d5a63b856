package app.live.items

import kotlin.jvm.internal.z_2
import nz.co.minonia.common.model.Broadcast

/**
 * Supplies progress for a LiveBroadcastItem by passing possibly null dates to z_2.v.
 */
class BroadcastRangeProvider(
    private val broadcast: Broadcast,
) : () -> Float? {
    override fun invoke(): Float? = broadcast.run {
        z_2.v(startDate, endDate)
    }
}
