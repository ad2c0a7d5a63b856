/*
 * Turns a broadcast's start and end times into a schedule label picked by broadcast type; it
 * returns null when either time is missing or the type has no label.
 */
package app.live.items

import app.live.coroutines.BroadcastType
import com.valralor.android.tv.R
import nz.co.minonia.common.model.Broadcast
import app.providers.ContextProvider
import java.text.SimpleDateFormat
import java.util.Locale

class BroadcastTimesLabel(
    private val contextProvider: ContextProvider,
    private val broadcast: Broadcast,
) : (BroadcastType) -> String? {

    override fun invoke(epgType: BroadcastType): String? {
        val start = broadcast.startDate
        val end = broadcast.endDate

        if (start == null || end == null) return null

        return contextProvider.run {
            // This is the hour without a leading zero plus the AM/PM marker, forced to English so
            // the marker is always AM or PM, then lowercased, e.g. 9:05PM becomes 9:05pm.
            val sdf = SimpleDateFormat("h:mma", Locale.ENGLISH)
            val s = sdf.format(start).lowercase()
            val e = sdf.format(end).lowercase()

            // Only these three types map to a string resource; any other type gives null.
            when (epgType) {
                BroadcastType.LIVE_BROADCAST ->
                    getFormattedString(arrayOf(s, e), R.string.epg_broadcast_times)

                BroadcastType.NEXT_BROADCAST ->
                    getFormattedString(arrayOf(s, e), R.string.epg_next_broadcast_times)

                BroadcastType.LATER_BROADCAST ->
                    getFormattedString(arrayOf(s, e), R.string.epg_later_broadcast_times)

                else -> null
            }
        }
    }


}
