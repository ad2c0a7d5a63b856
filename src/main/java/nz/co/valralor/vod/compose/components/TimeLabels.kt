package nz.co.valralor.vod.compose.components

import android.content.res.Resources
import com.valralor.android.tv.R
import java.util.concurrent.TimeUnit

/** The label under an episode's progress: watched, or the time left. */
fun progressLabel(resources: Resources, watched: Boolean?, remaining: Long?): String? {
    return when {
        // Watched takes precedence over remaining time. A remaining time that is null,
        // zero or negative gives null.
        watched == true -> "Watched"
        remaining != null && remaining > 0 -> resources.getString(
            R.string.time_remaining, formatTimeRemaining(remaining)
        )
        else -> null
    }
}

/** A duration as hours and minutes, such as "1h 30m", or minutes alone under an hour. */
fun formatTimeRemaining(duration: Long): String {
    val unit = TimeUnit.MILLISECONDS
    val hours = unit.toHours(duration)
    // Only the minutes beyond whole hours are kept: 5,400,000 ms gives "1h 30m", and
    // anything under a minute gives "0m".
    val minutes = unit.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours)
    return if (hours > 0L) {
        String.format("%dh %dm", hours, minutes)
    } else {
        String.format("%dm", minutes)
    }
}
