/*
 * Renders one cell of a TV grid. The invoke operator takes the item at a given index and keeps a
 * focus state for it. It builds focus and width modifiers, wraps the click and focus callbacks,
 * and passes everything to BeltItem.
 */
package nz.co.valralor.vod.compose.components

import android.support.v4.media.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalConfiguration
import focus.FocusDispatcher
import focus.ItemModifiers
import lazylist.GridRow
import theme.Dimens
import tv.model.TvItem

internal class GridItemContent(
    private val items: List<TvItem>,
    private val groupSize: Int,
    private val sectionTitle: String,
    private val onItemClick: (TvItem) -> Unit,
    private val onItemFocus: (TvItem) -> Unit,
    private val stateFactory: FocusDispatcher,
    private val focusRequesters: List<FocusRequester>,
) {
    @Composable
    operator fun invoke(scope: GridRow, index: Int) {
        // index must lie within items, or this lookup throws.
        val item = items[index]
        // remember has no keys here, so the state made for the first item stays with this cell
        // even if items later changes at this index.
        val focusHandler = remember { stateFactory.createState(item.itemId, false) }
        // Only the first cell of each group gets the section title. With groupSize 4, indices 0, 4
        // and 8 get it and the rest get null. groupSize must be nonzero.
        focusHandler.update(if (index % groupSize == 0) sectionTitle else null)
        val modifier = ItemModifiers.withState(
            Modifier.focusProperties(SizeWithRatio(index, groupSize, focusRequesters)),
            focusHandler
        )
        val config = LocalConfiguration.current
        val width = config.screenWidthDp
        val scale = Dimens.baseWidth
        // Base width scaled from a 1920-wide layout to the current screen width
        val dims = width * scale / 1920.0f
        val modifier2 = e_2.e(
            Dimens.baseWidth,
            config.screenWidthDp,
            1920.0f,
            Modifier,
            0.0f,
            dims,
            0.0f,
            9
        )
        val cardScale = CardScale(stateFactory, focusHandler)
        // Keying on the callback and item returns the same wrapper across recompositions until
        // either changes.
        val onClickStable = remember(onItemClick, item) {
            ItemClickCallback(onItemClick, item)
        }
        val onFocusStable = remember(onItemFocus, item) {
            ItemFocusCallback(onItemFocus, item)
        }
        BeltItem(
            tvItem = item,
            cardScale = cardScale,
            modifier = modifier2,
            itemModifier = modifier,
            onItemClick = onClickStable,
            onItemFocus = onFocusStable
        )
    }
}
