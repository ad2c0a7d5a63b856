/*
 * Returns ItemKey(1) for every item, whatever the given ItemInfo holds.
 */
package app.ui.categories

import grid.ItemInfo
import grid.ItemKey

object SingleSpan {
    operator fun invoke(item: ItemInfo): ItemKey = ItemKey(1)
}
