/* Stand-in for androidx.tv:tv-foundation's lazy lists: Compose foundation's. */
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.PivotOffsets

typealias TvLazyListState = LazyListState

typealias TvLazyListScope = LazyListScope

typealias TvLazyListItemScope = LazyItemScope

@Composable
fun TvLazyColumn(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberLazyListState(),
    userScrollEnabled: Boolean = true,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) {
    // pivotOffsets is not passed on here, unlike tv-foundation's TvLazyColumn, which scrolls so
    // that a focused item settles at those offsets.
    LazyColumn(modifier = modifier, state = state, verticalArrangement = verticalArrangement, userScrollEnabled = userScrollEnabled, content = content)
}

@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberLazyListState(),
    userScrollEnabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) {
    // pivotOffsets is dropped here too, unlike tv-foundation's TvLazyRow.
    LazyRow(modifier = modifier, state = state, horizontalArrangement = horizontalArrangement, userScrollEnabled = userScrollEnabled, content = content)
}

fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable TvLazyListItemScope.(index: Int, item: T) -> Unit,
) {
    items(items.size, key = key?.let { k -> { index: Int -> k(index, items[index]) } }) { index ->
        itemContent(index, items[index])
    }
}
