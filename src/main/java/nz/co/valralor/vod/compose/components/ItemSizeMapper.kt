/*
 * Maps a span scope to a GridSpan built from its maxLineSpan, widened to Long.
 */
package nz.co.valralor.vod.compose.components

import grid.GridSpan
import grid.GridSpanScope

object ItemSizeMapper : Function1<GridSpanScope, Any> {
    override fun invoke(entry: GridSpanScope): Any = GridSpan(entry.maxLineSpan.toLong())
}
