/*
 * Composable grid item that renders only the title given at construction through TitleText,
 * whatever item scope it receives.
 */
package app.ui.categories

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import nz.co.valralor.vod.compose.components.TitleText

class TileGridItem(
    private val title: String
) {
    @Composable
    operator fun invoke(item: TvLazyGridItemScope) {
        TitleText(title)
    }
}
