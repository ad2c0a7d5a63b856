package nz.co.valralor.vod.compose.components

import b1.m_2
import b1.r_2
import tv.model.TvItem

/**
 * Chooses the focus targets for the last item and for the items in the last row of [span] columns.
 */
class FocusPropertiesAction(
  @JvmField val index: Int,
  @JvmField val span: Int,
  @JvmField val items: List<TvItem>
) : (m_2) -> Unit
{
  override fun invoke(focusProperties: m_2)
  {
    // With 10 items, only index 9 gets r_2.c here.
    focusProperties.f(if (index == items.size - 1) r_2.c else r_2.b)
    // With 10 items and span 3, indices 7, 8 and 9 (above 6) get r_2.c.
    focusProperties.e(if (index > items.size - (span + 1)) r_2.c else r_2.b)
  }
}
