package nz.co.valralor.vod.ui.home

import tv.model.TvBelt

/**
 * Captures the belt list to look up the key of the belt at a given index.
 *
 * @property block Selects the key of a belt.
 * @property items List of belts to operate on.
 */
class IndexedItemRenderer(
    private val block: (Int, TvBelt) -> Any,
    private val items: List<TvBelt>
) : (Int) -> Any {
    /**
     * The index must be within items, otherwise this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = block(index, items[index])
}
