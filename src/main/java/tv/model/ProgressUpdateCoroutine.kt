package tv.model

import kotlin.jvm.internal.z_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import java.util.Date

// Refreshes the progress and the remaining time once a second
suspend fun TvBroadcast.subscribeOnProgressUpdate() {
    // The loop runs until the coroutine is cancelled, with delay as the cancellation point. The
    // remaining time goes negative after endDate and is null when endDate is null.
    while (true) {
        progressState.update { z_2.v(startDate, endDate) }
        remainingState.update { endDate?.let { it.time - Date().time } }
        delay(1000)
    }
}
