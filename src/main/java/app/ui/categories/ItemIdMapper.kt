/*
 * Maps an ItemInfo to an ItemKey built from its id.
 */
package app.ui.categories

import grid.ItemKey
import grid.ItemInfo

object ItemIdMapper {
    operator fun invoke(item: ItemInfo): ItemKey = ItemKey(item.id)
}
