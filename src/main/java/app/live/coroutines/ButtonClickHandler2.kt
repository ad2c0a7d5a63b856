package app.live.coroutines

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles focus events of a button in the current channel's EPG row.
 *
 * When the button gains focus, this handler scrolls [rowState] to [index]
 * and invokes [onClick] with the button's id.
 *
 * @param scope CoroutineScope for launching the scroll.
 * @param onClick Callback with the button's [String] id.
 * @param rowState Scroll state of the row.
 * @param index The item index to scroll to.
 */
class ButtonClickHandler2(
  private val scope: CoroutineScope,
  private val onClick: (String) -> Unit,
  private val rowState: LazyListState,
  private val index: Int,
) : (Boolean, String) -> Unit {
  override fun invoke(hasFocus: Boolean, btnId: String) {
    // Losing focus does nothing.
    if (hasFocus) {
      // The scroll is launched, not awaited, so onClick runs before scrolling finishes.
      scope.launch {
        rowState.scrollToItem(index)
      }
      onClick(btnId)
    }
  }
}
