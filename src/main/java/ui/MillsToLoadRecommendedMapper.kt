package ui

import fe.Function
import nz.co.minonia.common.model.state.MediaState

class MillsToLoadRecommendedMapper : Function<Pair<Any?, Any?>, Any?> {
    /**
     * Both pair values must be non-null; a null state or clock throws.
     */
    override fun apply(pair: Pair<Any?, Any?>): Any? {
        val state = pair.first as MediaState?
        val clock = pair.second as Long?
        return state!!.millsToLoadRecommended(clock!!)
    }

    companion object {
        @JvmField
        val instance: MillsToLoadRecommendedMapper = MillsToLoadRecommendedMapper()
    }
}
