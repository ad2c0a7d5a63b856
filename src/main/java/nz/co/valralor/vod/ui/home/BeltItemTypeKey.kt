package nz.co.valralor.vod.ui.home

import tv.model.BeltType
import tv.model.TvBelt

/**
 * Lazylist contentType encoder.
 *
 * @property items List to index into
 */
class BeltItemTypeKey(val items: List<TvBelt>) : (Int) -> BeltType {
    /**
     * Belts with the same presentation style share a content type, so the lazy list can reuse
     * their layouts.
     */
    override fun invoke(index: Int) = items[index].presentationStyle
}
