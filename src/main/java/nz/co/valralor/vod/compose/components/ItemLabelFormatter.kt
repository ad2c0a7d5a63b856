/*
 * Formats an item as its belt name and item ID joined by a hyphen, ignoring the Int argument.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

val ItemLabelFormatter: (Int, TvItem) -> String = { _, item ->
    "${item.beltName}-${item.itemId}"
}
