/*
 * Picks the ad break that analytics treats as active, and defines the per-pod snapshot carried
 * from one player state to the next.
 */
package app.analytics

import nz.co.minonia.common.model.state.AdBreak
import nz.co.minonia.common.model.state.MediaState

internal object AdBreakHelper {

    /**
     * Returns null when casting, or when the break index is null or negative, e.g. an index of -1.
     */
    fun activeAdBreak(state: MediaState) = state.currentAdBreak()
        ?.takeIf {
            !state.isCasting
                    && (it.adBreakIndex()?.let { adBreakIndex -> adBreakIndex >= 0 } == true)
        }

    data class AdPodState(
        val clockTimeMills: Long,
        val adBreak: AdBreak,
        val adBreakIndex: Int
    ) {
        // Set after construction; not part of equals, hashCode or toString
        lateinit var state: MediaState
    }
}
