package nz.co.valralor.vod.ui.home

import tv.model.TvItem

/**
 * Invokes numbered onclick handler with specified index.
 */
class IndexedBeltClick(
    private val block: (Int, TvItem) -> Unit,
    private val index: Int
) : (TvItem) -> Unit {
    /**
     * Binds the belt index so a shared handler knows which belt was clicked.
     */
    override fun invoke(beltItem: TvItem) = block(index, beltItem)
}
