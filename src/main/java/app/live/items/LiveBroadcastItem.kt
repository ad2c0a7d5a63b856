/*
 * Holds one broadcast row whose remaining-time text and progress live in state flows. The flows
 * are seeded from the supplied functions when the item is built and refreshed every ten seconds
 * once subscribeOnProgressUpdate starts the loop.
 */
package app.live.items

import app.live.coroutines.BroadcastType
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.minonia.common.model.Broadcast

data class LiveBroadcastItem(
    val itemId: String,
    val broadcast: Broadcast,
    var epgType: BroadcastType,
    val schedule: (BroadcastType) -> String?,
    val showId: String?,
    val hasMoreEpisodes: Boolean,
    val updateRemainingTime: () -> String?,
    val updateProgress: () -> Float?,
) {

    /**
     * Set by subscribeOnProgressUpdate and null until then.
     */
    var progressJob: Job? = null

    /**
     * Being a body property, each instance, including each copy(), gets its own scope and own
     * state flows.
     */
    val scope = MainScope()
    /**
     * Includes the end date, so a null end date gives "id-null--watch-live".
     */
    val watchLiveTag: String
        get() = "$itemId-${broadcast.endDate}--watch-live"

    val moreEpisodesTag: String
        get() = "$itemId-${broadcast.endDate}--more-episodes"

    /**
     * Evaluated when the instance is built, so the flows hold current values before the first
     * refresh.
     */
    val remainingTimeState = MutableStateFlow(updateRemainingTime())
    val progressState = MutableStateFlow(updateProgress())

    // Refreshes the remaining time label and the progress every ten seconds
    fun subscribeOnProgressUpdate() {
        progressJob = scope.launch {
            // Runs until the job is cancelled, which takes effect at the delay.
            while (true) {
                remainingTimeState.update {
                    updateRemainingTime()
                }
                progressState.update {
                    updateProgress()
                }
                delay(10_000L)
            }
        }
    }
}
