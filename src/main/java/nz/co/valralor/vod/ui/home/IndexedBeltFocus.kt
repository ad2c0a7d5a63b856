package nz.co.valralor.vod.ui.home

import tv.model.TvItem

/**
 * Invokes numbered focus handler with specified index.
 */
class IndexedBeltFocus(
    private val block: (Int, TvItem) -> Unit,
    private val index: Int
) : (TvItem) -> Unit {
    /**
     * Binds the belt index so a shared handler knows which belt gained focus.
     */
    override fun invoke(beltItem: TvItem) = block(index, beltItem)
}
