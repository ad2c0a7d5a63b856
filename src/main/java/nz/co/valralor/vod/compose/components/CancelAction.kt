/*
 * When invoked, asks the focus dispatcher to remove the stored item state as a target.
 */
package nz.co.valralor.vod.compose.components

import focus.FocusDispatcher

class CancelAction(
  @JvmField val target: FocusDispatcher,
  @JvmField val key: FocusDispatcher.ItemState
) : () -> Unit
{
  override fun invoke()
  {
    target.removeTarget(key)
  }
}
