package nz.co.valralor.vod.ui.home

import tv.model.BeltType
import tv.model.TvBelt

/**
 * Returns true for promo belts.
 */
class PromoBeltCheck(private val belt: TvBelt) : () -> Boolean {
    /**
     * Reads presentationStyle on every call, not once at construction.
     */
    override fun invoke() = belt.presentationStyle == BeltType.PROMO
}
