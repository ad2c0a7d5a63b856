/*
 * Holds one belt of TV items with its layout, sponsor, title, caption and call to action, plus the
 * Belt value it carries; since every property is a val, withItems is how a belt gets a new item
 * list.
 */
package tv.model

import nz.co.minonia.common.model.Belt

data class TvBelt(
    val id: String,
    val dataSource: Int,
    val items: List<TvItem>,
    val orientation: TileOrientation,
    val placeholderType: String?,
    val positionOfAds: List<Int>?,
    val presentationStyle: BeltType,
    val sponsor: TvSponsor?,
    val title: String,
    val caption: String?,
    val callToAction: TvCallToAction?,
    val verticalPos: Int,
    val isFirstBelt: Boolean,
    val prevBeltOrientation: TileOrientation?,
    val belt: Belt
) {
    companion object {
        // Copies the belt, replacing only its items.
        @JvmStatic
        fun withItems(tvBelt: TvBelt, items: ArrayList<TvItem>): TvBelt {
            // Inside with, bare names read tvBelt's properties, but the items parameter shadows
            // tvBelt.items, so the new list is used and is stored as passed, without a copy.
            return with(tvBelt) {
                TvBelt(
                    id,
                    dataSource,
                    items,
                    orientation,
                    placeholderType,
                    positionOfAds,
                    presentationStyle,
                    sponsor,
                    title,
                    caption,
                    callToAction,
                    verticalPos,
                    isFirstBelt,
                    prevBeltOrientation,
                    belt
                )
            }
        }
    }
}
