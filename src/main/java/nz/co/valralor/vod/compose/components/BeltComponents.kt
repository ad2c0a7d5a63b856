/*
 * Lays out one home page belt, a title above a horizontally scrolling TV row, with every size
 * designed for a 1920-wide screen and scaled to the real width. Each item registers a focus target
 * with the dispatcher when it is composed and removes it when it leaves composition, so the
 * dispatcher tracks only items in the composition. Gaining focus reports the item through
 * onItemFocused. Activating an item goes to onItemClicked, or to onCtaBtnClicked for
 * call-to-action items.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import focus.FocusDispatcher
import focus.dispatchedFocus
import tokens.TileGap
import tv.model.TvBelt
import tv.model.TvCallToAction
import tv.model.TvCallToActionItem
import tv.model.TvEpisodeItem
import tv.model.TvItem

/**
 * One belt of the home page: its title over a row of tiles. A call to action shows as a button.
 * Each tile is a focus target of [focusDispatcher] under its unique belt id.
 */
@Composable
fun Belt(
    belt: TvBelt,
    listState: TvLazyListState,
    focusDispatcher: FocusDispatcher,
    modifier: Modifier = Modifier,
    onItemFocused: (TvItem?) -> Unit,
    onItemClicked: (TvItem) -> Unit,
    onCtaBtnClicked: (TvCallToAction) -> Unit,
) {
    // On a 960dp-wide screen the scale is 0.5, so the 112 start inset becomes 56dp.
    val scale = LocalConfiguration.current.screenWidthDp / 1920f
    Column(modifier) {
        TitleText(belt.title, Modifier.padding(start = (ContentStart * scale).dp))
        // The pivot makes the row scroll so that a focused item sits about 7% of the row's width
        // in from its start.
        TvLazyRow(
            state = listState,
            horizontalArrangement = Arrangement.spacedBy((TileGap * scale).dp),
            pivotOffsets = PivotOffsets(parentFraction = 0.07f),
            modifier = Modifier.padding(start = (ContentStart * scale).dp),
        ) {
            // Keying by uniqueBeltId ties each item's remembered target to the item rather than to
            // its position; lazy rows require these keys to be unique.
            items(belt.items.size, key = { belt.items[it].uniqueBeltId }) { index ->
                val item = belt.items[index]
                // The target is made once per id. The second argument is true only for the first
                // item.
                val target = remember(item.uniqueBeltId) { focusDispatcher.addTarget(item.uniqueBeltId, index == 0) }
                // Keyed on the target, so a replaced target is removed before its successor takes
                // over.
                DisposableEffect(target) { onDispose { focusDispatcher.removeTarget(target) } }
                // Focus is reported only on gaining it, not on losing it.
                if (item is TvCallToActionItem) {
                    PrimaryBtn(
                        item.callToAction.title,
                        modifier = Modifier.dispatchedFocus(target).onFocusChanged { if (it.isFocused) onItemFocused(item) },
                        enabled = true,
                        onClick = { onCtaBtnClicked(item.callToAction) },
                    )
                } else {
                    // Progress is passed only for episode items and is null for the others; the
                    // click callback carries focus state, and only a gain is reported.
                    Tile(
                        outerModifier = Modifier.dispatchedFocus(target),
                        items = item.tile?.images,
                        headerTitle = item.tile?.title,
                        subtitle = item.tile?.subtitle,
                        rating = (item as? TvEpisodeItem)?.progress,
                        orientation = item.orientation,
                        onItemClick = { focused -> if (focused) onItemFocused(item) },
                        onAction = { onItemClicked(item) },
                    )
                }
            }
        }
    }
}

/** Where belts start from the left edge, on a 1920 wide screen. */
private const val ContentStart = 112
