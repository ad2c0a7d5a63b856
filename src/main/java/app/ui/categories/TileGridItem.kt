package app.ui.categories

import androidx.compose.runtime.Composable
import grid.GridRow
import nz.co.valralor.vod.compose.components.BeltHeader
import tv.model.BeltType

class TileGridItem(
    private val title: String
) {
    @Composable
    operator fun invoke(item: GridRow) {
        // Draws a tile-grid header showing the fixed title given at construction.
        BeltHeader(
            title = title,
            beltType = BeltType.TILE_GRID
        )
    }
}
