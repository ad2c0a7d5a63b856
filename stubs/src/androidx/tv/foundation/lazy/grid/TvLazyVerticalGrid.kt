/* Stand-in for androidx.tv:tv-foundation's lazy grids: Compose foundation's. */
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.PivotOffsets

typealias TvGridCells = GridCells

typealias TvGridItemSpan = GridItemSpan

fun TvGridItemSpan(currentLineSpan: Int): TvGridItemSpan = GridItemSpan(currentLineSpan)

typealias TvLazyGridState = LazyGridState

@Composable
fun rememberTvLazyGridState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): TvLazyGridState = rememberLazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

typealias TvLazyGridScope = LazyGridScope

typealias TvLazyGridItemScope = LazyGridItemScope

typealias TvLazyGridItemSpanScope = LazyGridItemSpanScope

@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = rememberLazyGridState(),
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyGridScope.() -> Unit,
) {
    LazyVerticalGrid(columns = columns, modifier = modifier, state = state, content = content)
}

fun <T> TvLazyGridScope.items(
    items: List<T>,
    key: ((item: T) -> Any?)? = null,
    span: (LazyGridItemSpanScope.(item: T) -> TvGridItemSpan)? = null,
    itemContent: @Composable LazyGridItemScope.(item: T) -> Unit,
) {
    // A key function that gives null throws NullPointerException here, while tv-foundation's items
    // declares its key type non-null.
    items(
        items.size,
        key = key?.let { k -> { index: Int -> k(items[index])!! } },
        span = span?.let { s -> { index: Int -> s(items[index]) } },
    ) { index -> itemContent(items[index]) }
}
