/*
 * Content type function for TvItem lists, returning each item's itemId.
 */
package nz.co.valralor.vod.compose.components

import tv.model.TvItem

private object ItemContentTypeLambda : Function2<Int, TvItem, Any?> {
    override fun invoke(index: Int, item: TvItem): Any? = item.itemId
}
