package nz.co.valralor.vod.compose.components

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import tv.model.TvItem

/**
 * Chooses the focus targets for the last item and for the items in the last row of [span] columns.
 */
class FocusPropertiesAction(
  @JvmField val index: Int,
  @JvmField val span: Int,
  @JvmField val items: List<TvItem>
) : (FocusProperties) -> Unit
{
  @OptIn(ExperimentalComposeUiApi::class)
  override fun invoke(focusProperties: FocusProperties)
  {
    // With 10 items, only index 9 gets Cancel to its right.
    focusProperties.right =
      if (index == items.size - 1) FocusRequester.Cancel else FocusRequester.Default
    // With 10 items and span 3, indices 7, 8 and 9 (above 6) get Cancel below.
    focusProperties.down =
      if (index > items.size - (span + 1)) FocusRequester.Cancel else FocusRequester.Default
  }
}
