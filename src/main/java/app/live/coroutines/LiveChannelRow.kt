/*
 * Adapts a LiveChannelItem and the screen's callbacks into a call to EpgNoBroadcastItem: it works
 * out whether the row is selected, scales its end padding to the screen width, and wraps the click
 * and action callbacks. For example, on a 960dp wide screen the end padding is half of
 * Dimensions.rowEndPadding.
 */
package app.live.coroutines

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.live.items.LiveChannelItem
import nz.co.valralor.vod.compose.components.EpgNoBroadcastItem
import theme.Dimensions

@Composable
fun LiveChannelRow(
    item: LiveChannelItem,
    selectedId: String,
    modifier: (String) -> Modifier,
    onClick: (String) -> Unit,
    visible: Boolean,
    action: () -> Unit,
    focused: State<Boolean>
) {
    val channelId = item.channelId
    val broadcast = item.broadcast
    // True when this row's channel is the selected one.
    val itemId = selectedId == channelId
    // Reading the state here subscribes this composable to it, so the row recomposes when focus
    // changes.
    val value = focused.value
    // End padding scaled from a 1920dp-wide design to the screen width
    val rowModifier = Modifier.padding(
        end = (Dimensions.rowEndPadding * LocalConfiguration.current.screenWidthDp / 1920f).dp
    )
    // Both adapters are remembered with their inputs as keys, so recomposition reuses the same
    // instances and builds new ones only when onClick, visible or action change.
    val handleClick = remember(onClick) { ButtonClickHandler(onClick) }
    val handleAction = remember(visible, action) { ConditionalAction(visible, action) }

    EpgNoBroadcastItem(
        channelId,
        broadcast,
        rowModifier,
        itemId,
        true,
        value,
        modifier,
        handleClick,
        handleAction
    )
}
