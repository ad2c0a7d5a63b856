/*
 * Draws one belt tile for a given index: it reads the TvItem there, gets a focus item state for it
 * from the dispatcher, sets that state's header and subtitle, then passes item, state, a sizing
 * modifier, the enabled flag and click callbacks to BeltItem.
 */
package nz.co.valralor.vod.compose.components

import android.support.v4.media.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import focus.FocusDispatcher
import focus.withItemState
import tv.model.TvItem
import theme.Dimens
import v0.q_2
import w4.k0_2

class PagedItemTile(
    private val items: q_2<*>,
    private val headerTitle: String,
    private val subtitle: String,
    private val onItemClick: (TvItem) -> Unit,
    // Recomposition flags handed over by the enclosing composable.
    private val layoutFlags: Int,
    private val onItemLongClick: (TvItem) -> Unit,
    private val onAction: (TvItem) -> Unit,
    private val stateFactory: FocusDispatcher,
    private val enabledState: State<Boolean>
) {
   @Composable
   operator fun invoke(it: k0_2, index: Int) {
      val itemText = items.get(index) as TvItem
      // With no keys, this state is fetched once per tile slot and kept even if a different item
      // later sits at this index.
      val itemState = remember<FocusDispatcher.ItemState> {
             this.stateFactory.getItemState(itemText.getUniqueBeltId(), false)
          }
      // Only the first tile carries the header title.
      itemState.update(
          if (index == 0) this.headerTitle else null,
          subtitle = this.subtitle
      )
      // Reading the value here makes the tile recompose when the enabled state changes.
      val result = this.enabledState.value
      BeltItem(itemText, ItemStateHolder(this.stateFactory, itemState), e_2.e(
          Dimens.spacing, LocalConfiguration.current.screenWidthDp, 1920.0f, Modifier,
          0.0f,
          0.0f,
          0.0f,
          11
      ), Modifier.withItemState(itemState),
          result,
          remember(this.onItemClick, itemText) { ConditionalItemCallback(this.onItemClick, itemText) },
          remember(this.onItemLongClick, itemText) { ItemClickAction(this.onItemLongClick, itemText) },
          this.onAction)
   }
}
