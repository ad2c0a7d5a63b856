package tv.model

import java.util.Date

/**
 * How far a programme running from [start] to [end] has got, from a little above 0 to 1.
 */
fun broadcastProgress(start: Date?, end: Date?): Float? {
    if (start != null && end != null) {
        val now = Date()
        val duration = end.time - start.time
        val padding = 60000L
        // One minute of padding is added to both elapsed time and duration, so the result
        // is already above 0 at the start and reaches 1 at the end. Example: 15 minutes
        // into a 30-minute span gives 960000 / 1860000 ≈ 0.516. The value can exceed 1
        // after the end. Returns null if either date is missing.
        return ((now.time - start.time + padding).toDouble() / (duration + padding)).toFloat()
    }
    return null
}
