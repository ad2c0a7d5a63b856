/*
 * Renders one belt item of a TV list. It looks up the item by index and keeps an image state for
 * the item's belt from the FocusDispatcher. It sizes the image modifier against the screen width.
 * It then passes callbacks that wrap the selection and focus handlers to BeltItem.
 */
package nz.co.valralor.vod.compose.components

import android.support.v4.media.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import images.FocusDispatcher
import images.modifierFor
import tv.model.TvItem
import theme.Dimens
import v0.q_2
import w4.k0_2

private class ListItemContent(
    private val items: q_2<TvItem>,
    private val title: String?,
    private val onItemSelected: Function1<TvItem, Unit>?,
    private val flags: Int,
    private val onItemFocus: Function1<TvItem, Unit>?,
    private val onMoreClick: Function1<TvItem, Unit>?,
    private val imageRequester: FocusDispatcher
) {
    @Composable
    operator fun invoke(key: k0_2, index: Int) {
        val item = items[index]

        // Created once for this composition slot, so later recompositions reuse it without calling
        // createState again.
        val itemState = remember { imageRequester.createState(item.uniqueBeltId, false) }
        // Only the item at index 0 gets the title as fallback text, and every other index gets
        // null.
        itemState.update(
            fallbackTextIfNoPlaceholderProvided = if (index == 0) title else null
        )

        val primaryModifier = Modifier
            .modifierFor(itemState)

        val imgModifier = e_2.e(
            Dimens.itemPadding,
            LocalConfiguration.current.screenWidthDp,
            1920f,
            Modifier,
            0f,
            0f,
            0f,
            11,
        )

        val imageLoadingCallback = RemoveListenerAction(imageRequester, itemState)
        // Keyed on the handler and the item, so the wrapper is rebuilt only when either of them
        // changes.
        val onClick = remember(onItemSelected, item) {
            ItemSelectAction(onItemSelected, item)
        }
        val onFocus = remember(onItemFocus, item) {
            ItemClickAction(onItemFocus, item)
        }

        BeltItem(
            tvItem = item,
            imageLoadingCallback = imageLoadingCallback,
            imageModifier = imgModifier,
            outerModifier = primaryModifier,
            callOnItemClicked = onClick,
            callOnFocusChange = onFocus,
            onMoreClick = onMoreClick
        )
    }
}
