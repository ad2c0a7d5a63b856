/*
 * Started episode, its start time, and whether its quality event is still pending.
 */
package braze

import nz.co.minonia.common.model.Episode

data class StartVodStreamData(
    val episode: Episode,
    val startVodStreamTimestamp: Long,
    var trackedQualityStreamEvent: Boolean = true,
)
