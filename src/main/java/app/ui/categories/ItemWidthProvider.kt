/*
 * Span function that makes a grid item take the whole line; BeltGrid uses it for the live belt row
 * and the heading row.
 */
package app.ui.categories

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope

object ItemWidthProvider : (TvLazyGridItemSpanScope) -> TvGridItemSpan {
    override fun invoke(item: TvLazyGridItemSpanScope): TvGridItemSpan {
        return TvGridItemSpan(item.maxLineSpan)
    }
}
