/*
 * Composes one category row as a Belt from a TvBelt's title, sponsor details, items, orientation
 * and presentation style. On every composition the row's items are copied into a fresh ItemList.
 * The shared focus dispatcher and scroll state are passed through unchanged. Bottom padding
 * follows the screen width, and the category's name becomes the content description.
 */
package app.ui.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import category.CategoryEntry
import focus.FocusDispatcher
import grid.GridRow
import nz.co.valralor.vod.compose.components.Belt
import scaling.ScaleFactor
import scroll.ScrollState
import state.ItemList
import theme.Dimens
import tv.model.TvBelt
import tv.model.TvItem

class RowContent(
    private val row: TvBelt,
    private val resources: CategoryEntry,
    private val focusManager: FocusDispatcher,
    private val callbacks: ScrollState,
    private val onItemClick: (TvItem) -> Unit,
    private val onItemLongClick: (TvItem) -> Unit,
    private val index: Int
) {
    @Composable
    operator fun invoke(item: GridRow) {
        val title = row.title
        val sponsor = row.sponsor
        // A missing sponsor leaves both the subtitle and the sponsor logo null, and the sponsor's
        // message, not a logo, becomes the subtitle.
        val logo = sponsor?.message
        val sponsorLogo = sponsor?.logo
        Belt(
            focusManager = focusManager,
            title = title,
            subtitle = logo,
            sponsorLogo = sponsorLogo,
            assets = ItemList<TvItem>().also { it.addAll(row.items) },
            orientation = row.orientation,
            style = row.presentationStyle,
            // Dimensions are designed for a 1920-wide screen and scaled to the actual width.
            modifier = Modifier.padding(
                bottom = Dimens.beltBottomPadding * LocalConfiguration.current.screenWidthDp / 1920f
            ),
            scrollState = callbacks,
            scaleFactor = ScaleFactor(0.6f, 0.3f),
            contentDescription = resources.name(),
            onItemClick = onItemClick,
            onItemLongClick = onItemLongClick
        )
    }
}
