/*
 * Started broadcast, its start time, and whether its quality event is still pending.
 */
package braze

import nz.co.minonia.common.model.Broadcast

data class StartLiveStreamData(
    val broadcast: Broadcast,
    val startWatchTimestamp: Long,
    var trackedQualityStreamEvent: Boolean = true,
)
