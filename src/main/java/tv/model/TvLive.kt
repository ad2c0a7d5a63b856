/*
 * Holds one live channel's display, image, playback and schedule data, and picks which broadcast
 * from that schedule to show.
 */
package tv.model

import java.util.Date

data class TvLive(
    val channelId: String,
    val displayName: String?,
    val logo: String?,
    val promoBeltImage: String?,
    val spotlight: String?,
    val tile: String?,
    val videoRendition: TvVideoRenditions,
    val broadcasts: List<TvBroadcast>?,
    val sponsor: TvSponsor?
) {
    /*
    Returns a current broadcast if any.
    If a current broadcast can not be found, return a broadcast that airs soonest.
    If list is null, it simply returns null;
     */
    fun getCurrentBroadcast(): TvBroadcast? {
        val now = Date()
        var soonestBroadcast: TvBroadcast? = null
        var soonestStartTime = Long.MAX_VALUE

        // firstOrNull stops at the first match and returns it. The soonest candidate gathered
        // before that point is used only when nothing matches.
        return broadcasts?.firstOrNull { broadcast ->
            val startDate = broadcast.startDate
            val endDate = broadcast.endDate
            // An entry with no start, end or name matches at once, so it wins over any on-air
            // entry listed after it.
            val noStartAndEndTime = startDate == null && endDate == null &&
                    broadcast.displayName == null

            // Entries missing either date, or whose end is already past, return false and never
            // become candidates.
            val isCurrentProgram = startDate != null && endDate != null && !endDate.before(now)

            if( !noStartAndEndTime) {
                if(isCurrentProgram) {
                    val isOnAir = broadcast.startDate != null && broadcast.endDate != null && now >= broadcast.startDate && now <= broadcast.endDate
                    if (!isOnAir) {
                        // startDate is non-null here, so the elvis fallback is skipped and
                        // startTime is the start's epoch milliseconds. The earliest start wins.
                        val startTime = broadcast?.startDate?.time ?: 0L - now.time
                        if (startTime > 0 && (soonestBroadcast == null || startTime < soonestStartTime)) {
                            soonestBroadcast = broadcast
                            soonestStartTime = startTime
                        }
                    }
                    isOnAir
                } else {
                    false // Continue iterating
                }

            } else true
        } ?: soonestBroadcast
    }
}
