package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.items
import focus.FocusDispatcher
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
    state: TvLazyGridState = TvLazyGridState(0, 0)
) {
    TvLazyVerticalGrid(
        // A fixed number of columns, each exactly [span] pixels wide.
        columns = object : TvGridCells {
            // availableSize and spacing are ignored. groupSize 4 with span 300 gives [300, 300,
            // 300, 300] whatever the width, so the row may overflow.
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
            // The header takes a whole row, so tiles start at column 0 of the next row.
            item(span = { TvGridItemSpan(maxLineSpan) }) {
                headerContent()
            }
        }
        // Tiles are keyed by id, and duplicate ids throw in a lazy grid. GridTile gets the full
        // list and the column count.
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
        // One full-width spacer row always closes the grid, even when items is empty.
        item(span = { TvGridItemSpan(maxLineSpan) }) {
            Spacer(Modifier.fillMaxWidth())
        }
    }
}
