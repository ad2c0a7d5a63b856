/*
 * Builds a TV lazy vertical grid of tiles with fixed column widths, an optional full-width header
 * row and a full-width trailing spacer row. Each item becomes a GridTile keyed by its id. While
 * composed, each tile registers a focus target with the shared FocusDispatcher, and the tile at
 * index 0 asks for first focus. Tiles report focus and click through the item's id, and only when
 * that id is not null.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.items
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import focus.FocusDispatcher
import focus.dispatchedFocus
import tv.model.TvItem

@Composable
fun renderTileGrid(
    focusDispatcher: FocusDispatcher,
    pivotOffsets: PivotOffsets,
    headerContent: (@Composable () -> Unit)?,
    items: List<TvItem>,
    groupSize: Int,
    span: Int,
    onTileFocused: (String) -> Unit,
    onTileClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    sectionTitle: String? = null,
    state: TvLazyGridState = rememberTvLazyGridState(0, 0)
) {
    TvLazyVerticalGrid(
        // A fixed number of columns, each exactly [span] pixels wide.
        columns = object : TvGridCells {
            // availableSize and spacing are ignored: groupSize 4 with span 300 gives [300, 300,
            // 300, 300], which is 1200 pixels whatever the grid's width.
            override fun Density.calculateCrossAxisCellSizes(availableSize: Int, spacing: Int): List<Int> {
                val sizes = ArrayList<Int>(groupSize)
                repeat(groupSize) {
                    sizes.add(span)
                }
                return sizes
            }
        },
        modifier = modifier,
        state = state,
        pivotOffsets = pivotOffsets
    ) {
        if (headerContent != null) {
            // maxLineSpan stretches the header across every column.
            item(span = { TvGridItemSpan(maxLineSpan) }) {
                headerContent()
            }
        }
        // Compose lazy grids need keys that are unique among items, so duplicate ids fail at
        // runtime.
        items(items, key = { it.id }) { tvItem ->
            GridTile(
                item = tvItem,
                items = items,
                columnCount = groupSize,
                sectionTitle = sectionTitle,
                focusDispatcher = focusDispatcher,
                onTileFocused = onTileFocused,
                onTileClicked = onTileClicked
            )
        }
        item(span = { TvGridItemSpan(maxLineSpan) }) {
            Spacer(Modifier.fillMaxWidth())
        }
    }
}

/**
 * One tile of a grid, a focus target of [focusDispatcher] under its unique id; the first tile may
 * take first focus.
 */
@Composable
fun GridTile(
    item: TvItem,
    items: List<TvItem>,
    columnCount: Int,
    sectionTitle: String?,
    focusDispatcher: FocusDispatcher,
    onTileFocused: (String) -> Unit,
    onTileClicked: (String) -> Unit,
) {
    // indexOf finds the first equal element, so equal items share its index. An item that is not
    // found gives -1 and never takes first focus.
    val index = items.indexOf(item)
    val target = remember(item.uniqueBeltId) { focusDispatcher.addTarget(item.uniqueBeltId, index == 0) }
    // Removing the target on dispose, or when target changes, keeps the dispatcher from holding
    // tiles that are no longer shown.
    DisposableEffect(target) { onDispose { focusDispatcher.removeTarget(target) } }
    Tile(
        outerModifier = Modifier.dispatchedFocus(target),
        items = item.tile?.images,
        headerTitle = item.tile?.title,
        subtitle = item.tile?.subtitle,
        orientation = item.orientation,
        onItemClick = { focused -> if (focused) item.id?.let(onTileFocused) },
        onAction = { item.id?.let(onTileClicked) },
    )
}
