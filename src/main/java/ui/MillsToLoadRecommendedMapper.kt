/*
 * Key selector that reduces a (state, time) pair to the state's milliseconds left before
 * recommendations load. A null in either slot throws.
 */
package ui

import io.reactivex.rxjava3.functions.Function
import nz.co.minonia.common.model.state.MediaState

class MillsToLoadRecommendedMapper : Function<Pair<MediaState, Long>, Long> {
    override fun apply(pair: Pair<MediaState, Long>): Long {
        val state = pair.first as MediaState?
        val clock = pair.second as Long?
        return state!!.millsToLoadRecommended(clock!!)
    }

    companion object {
        @JvmField
        val instance: MillsToLoadRecommendedMapper = MillsToLoadRecommendedMapper()
    }
}
