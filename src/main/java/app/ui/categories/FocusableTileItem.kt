/*
 * Renders one TvItem as a focusable Tile inside a TV lazy grid. A focus target keyed by the item's
 * uniqueBeltId is registered with the dispatcher once and then reused. Its parent is refreshed on
 * every composition, and it is attached together with FocusRules through dispatchedFocus. Gaining
 * focus forwards the item to onClick, while the Tile's action forwards it to onLongClick.
 */
package app.ui.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalConfiguration
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import catalog.CategoryEntry
import focus.FocusDispatcher
import focus.dispatchedFocus
import nz.co.valralor.vod.compose.components.Tile
import theme.Dimens
import tv.model.TvItem

class FocusableTileItem(
    private val index: Int,
    private val resources: CategoryEntry,
    private val item: TvItem,
    private val onClick: (TvItem) -> Unit,
    changed: Int,
    private val onLongClick: (TvItem) -> Unit,
    private val focusManager: FocusDispatcher,
    private val items: List<TvItem>
) {
    @Composable
    operator fun invoke(item: TvLazyGridItemScope) {
        // Because remember has no keys, addTarget runs only on the first composition, and later
        // recompositions keep this state even if the item changes.
        val state = remember {
            focusManager.addTarget(this.item.uniqueBeltId, false)
        }

        // Only indexes 0, 3, 6 and so on, the first column, return focus to the category's
        // button. Every other index has it reset to null on each recomposition.
        state.update(parentId = 
            if (index % 3 == 0) {
                resources.id
            } else {
                null
            }
        )

        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp
        // With 10 items, index 9 cannot move focus right, and indices 7 to 9 cannot move it down.
        val modifier = Modifier.focusProperties(FocusRules(index, items)).dispatchedFocus(state)
        // Dimensions are designed for a 1920-wide screen and scaled to the actual width.
        val contentPadding = Modifier.padding(
            end = Dimens.tileEndPadding * screenWidth / 1920f,
            bottom = Dimens.tileBottomPadding * screenWidth / 1920f
        )

        // Keyed on the callback and the item, so Tile receives the same wrapper across
        // recompositions until either of them changes.
        val onSelected = remember(onClick, this.item) {
            FocusChangeCallback(onClick, this.item)
        }
        val onItemClick = remember(onLongClick, this.item) {
            ClickAction(onLongClick, this.item)
        }

        Tile(
            modifier = contentPadding,
            outerModifier = modifier,
            items = this.item.tile?.images,
            headerTitle = this.item.tile?.title,
            subtitle = this.item.tile?.subtitle,
            orientation = this.item.orientation,
            onItemClick = onSelected,
            onAction = onItemClick
        )
    }
}
