package nz.co.valralor.vod.compose.components

import tv.model.TvItem

/**
 * Formats an item as its belt name and item id joined by a dash.
 */
object ItemLabelFormatter2 : (Int, TvItem) -> String {
    /**
     * Index is ignored; belt "Drama" with item 42 gives "Drama-42".
     */
    override fun invoke(index: Int, item: TvItem): String {
        return "${item.beltName}-${item.itemId}"
    }
}
