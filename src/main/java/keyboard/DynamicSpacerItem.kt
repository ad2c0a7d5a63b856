/*
 * Span rule that gives a grid item every column still free on its current line, so it fills the
 * rest of the row.
 */
package keyboard

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object DynamicSpacerItem : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxCurrentLineSpan)
    }
}
