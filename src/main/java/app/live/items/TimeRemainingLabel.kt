/*
 * Produces remaining-time text from a broadcast's end date and the current clock, or null when
 * there is no end date.
 */
package app.live.items

import com.valralor.android.tv.R
import java.util.Date
import nz.co.valralor.vod.compose.components.formatTimeRemaining
import nz.co.minonia.common.model.Broadcast
import app.providers.ContextProvider

class TimeRemainingLabel(
    private val contextProvider: ContextProvider,
    private val broadcast: Broadcast,
) : () -> String? {

    override fun invoke(): String? {
        val timeRemainingMillis = broadcast.endDate?.let {
            // Adds one minute, so 30 s actually left counts as 90 s.
            it.time - Date().time + 60_000
        } ?: return null

        return contextProvider.run {
            when {
                // Up to 180 s after that added minute means two real minutes or less; 150 s real
                // gives 210 s, so the formatted time shows.
                timeRemainingMillis <= 180_000L -> getString(R.string.finishes_soon)
                else ->
                    getFormattedString(arrayOf(formatTimeRemaining(timeRemainingMillis)), R.string.time_remaining)
            }
        }
    }

}
