package tv.model

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import java.util.Date

// Refreshes the progress and the remaining time once a second
suspend fun TvBroadcast.subscribeOnProgressUpdate() {
    // The loop runs until the coroutine is cancelled, with delay as the cancellation point. The
    // remaining time goes negative after endDate and is null when endDate is null.
    while (true) {
        dates.update { broadcastProgress(startDate, endDate) }
        remainingMillis.update { endDate?.let { it.time - Date().time } }
        delay(1000)
    }
}
