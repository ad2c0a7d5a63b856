/*
 * Renders one row of a lazy programme list and picks the composable by the ordinal of the row's
 * epgType. Ordinal 0 gets the full broadcast item, ordinal 4 gets a no-broadcast placeholder for
 * the selection, and every other ordinal gets the lite item. All three rows share a click path
 * that launches an animated scroll to the row and calls onSelect with its index. The autoPlay flag
 * gates the toggle, dismiss and play-end callbacks.
 */
package app.live.coroutines

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.live.items.LiveBroadcastItem
import app.live.items.LiveChannelItem
import app.ui.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nz.co.valralor.vod.compose.components.EpgBroadcastItem
import nz.co.valralor.vod.compose.components.EpgBroadcastItemLite
import nz.co.valralor.vod.compose.components.EpgNoBroadcastItem

class ItemContent(
    private val items: List<LiveBroadcastItem>,
    private val selection: LiveChannelItem,
    private val selectedId: String?,
    private val onItemClick: (LiveBroadcastItem) -> Unit,
    private val autoPlay: Boolean,
    private val onToggle: () -> Unit,
    private val onDismiss: () -> Unit,
    private val listState: LazyListState,
    private val visibleState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onSelect: (Int) -> Unit,
    private val onPlayEnd: (LiveBroadcastItem) -> Unit,
) {

    /**
     * p1 is not read. The index must lie within items, or items[index] throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // Branches on the position of the item's type within BroadcastType.
        when (item.epgType.ordinal) {
            0 -> {
                // derivedStateOf only notifies readers when the first visible index changes, so
                // scroll offset changes within a row don't cause recomposition here. For example,
                // with firstVisibleItemIndex 3, only the row at index 3 is focused.
                val focusedIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
                val isFocused = focusedIndex.value == index
                // A row is live only when this list's channel is the selected one and the item is
                // LIVE_BROADCAST. A null selectedId never matches.
                val isLive = selection.channelId == selectedId && item.epgType == BroadcastType.LIVE_BROADCAST
                val isVisible = visibleState.value
                // Comparing with true makes a null watchFromStart count as false.
                val watchFromStart = item.broadcast.watchFromStart == true
                // The same modifier arguments appear in all three branches, so any change to them
                // has to be repeated in each.
                val modifier = android.support.v4.media.e_2.e(
                    Dimens.itemSpacing,
                    LocalConfiguration.current.screenWidthDp,
                    1920f,
                    Modifier,
                    0f,
                    0f,
                    0f,
                    11,
                )
                // The last three callbacks do nothing unless autoPlay is true, and the play-end
                // callback reports this row's item.
                EpgBroadcastItem(
                    item,
                    isLive,
                    isFocused,
                    isVisible,
                    watchFromStart,
                    onItemClick,
                    {
                        // launch returns at once, so onSelect runs before the scroll animation
                        // finishes.
                        scope.launch { listState.animateScrollToItem(index) }
                        onSelect(index)
                    },
                    { if (autoPlay) onToggle() },
                    { if (autoPlay) onDismiss() },
                    { if (autoPlay) onPlayEnd(item) },
                    modifier,
                )
            }
            4 -> {
                val focusedIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
                val isFocused = focusedIndex.value == index
                // Selection here depends only on the channel ids, not on the row's type.
                val isSelected = selection.channelId == selectedId
                val isVisible = visibleState.value
                val modifier = android.support.v4.media.e_2.e(
                    Dimens.itemSpacing,
                    LocalConfiguration.current.screenWidthDp,
                    1920f,
                    Modifier,
                    0f,
                    0f,
                    0f,
                    11,
                )
                // The placeholder shows the selection's channelId and displayName rather than
                // anything from item.
                EpgNoBroadcastItem(
                    selection.channelId,
                    selection.displayName,
                    modifier,
                    isSelected,
                    isFocused,
                    isVisible,
                    onItemClick,
                    {
                        scope.launch { listState.animateScrollToItem(index) }
                        onSelect(index)
                    },
                    { if (autoPlay) onToggle() },
                )
            }
            else -> {
                // The lite item gets no focus, visibility or toggle state. Only its play-end
                // callback is gated by autoPlay.
                EpgBroadcastItemLite(
                    item,
                    onItemClick,
                    {
                        scope.launch { listState.animateScrollToItem(index) }
                        onSelect(index)
                    },
                    { if (autoPlay) onPlayEnd(item) },
                    android.support.v4.media.e_2.e(
                        Dimens.itemSpacing,
                        LocalConfiguration.current.screenWidthDp,
                        1920f,
                        Modifier,
                        0f,
                        0f,
                        0f,
                        11,
                    ),
                )
            }
        }
    }
}
