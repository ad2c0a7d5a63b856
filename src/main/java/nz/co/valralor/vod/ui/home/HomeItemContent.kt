/*
 * Returns a composable renderer for one home-screen row, called with a belt index. It decides once
 * per slot, through PromoBeltCheck, whether the belt is a promo belt and picks PromoBelt or Belt
 * to match. Both branches copy the belt's items into a fresh q_2 and share the style-picking rule.
 * Both also wrap onItemClick so the callback receives the row index alongside the item.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import focus.FocusOwner
import nz.co.valralor.vod.compose.components.Belt
import nz.co.valralor.vod.compose.components.PromoBelt
import tv.model.TvBelt
import tv.model.TvItem
import v0.q_2
import w4.k0_2
import w4.o0_2

/**
 * The index must be valid for items, or the lookup throws. itemStyles must not be empty, since a
 * maximum of -1 below the minimum of 0 makes coerceIn throw. With 3 styles and index 5, the row
 * uses style 2.
 */
@Composable
fun HomeItemContent(
        items: List<TvBelt>,
        itemStyles: List<o0_2>,
        viewModel: FocusOwner,
        modifier: Modifier,
        onItemClick: (TvItem, Int) -> Unit,
        onPrimaryAction: (TvItem) -> Unit,
        onSecondaryAction: (TvItem) -> Unit
): @Composable k0_2.(Int) -> Unit = { index: Int ->
    val belt = items[index]
    val isPromoBelt = remember { derivedStateOf(PromoBeltCheck(belt)) }.value
    if (isPromoBelt) {
        // The promo belt shows belt.caption and the sponsor message separately. Its click wrapper
        // is remembered per onItemClick and index, so it is rebuilt only when either changes.
        PromoBelt(
                viewModel = viewModel,
                title = belt.title,
                caption = belt.caption,
                sponsorText = belt.sponsor?.message,
                sponsorImageUrl = belt.sponsor?.logo,
                items = q_2<TvItem>().apply { addAll(belt.items) },
                orientation = belt.orientation,
                modifier = modifier,
                style =
                        itemStyles[
                                index.coerceIn(
                                        minimumValue = 0,
                                        maximumValue = itemStyles.size - 1
                                )],
                screenName = "nav-home",
                onClick =
                        remember(onItemClick, index) {
                            { tVItem: TvItem -> onItemClick(tVItem, index) }
                        },
                onPrimaryAction = onPrimaryAction,
                onSecondaryAction = onSecondaryAction,
        )
    } else {
        // A regular belt shows the sponsor message as its caption. The index-wrapping callback
        // fires on focus rather than click, and only the first row gets the test tag.
        Belt(
                viewModel = viewModel,
                title = belt.title,
                caption = belt.sponsor?.message,
                sponsorImageUrl = belt.sponsor?.logo,
                items = q_2<TvItem>().apply { addAll(belt.items) },
                orientation = belt.orientation,
                presentationStyle = belt.presentationStyle,
                modifier = modifier,
                style =
                        itemStyles[
                                index.coerceIn(
                                        minimumValue = 0,
                                        maximumValue = itemStyles.size - 1
                                )],
                scaleFactor = t4.a_2(0.5f, 0.23f),
                screenName = "nav-home",
                testTag = (if (index == 0) "primarySpotlightBtn" else null),
                onItemFocused =
                        remember(onItemClick, index) {
                            { tVItem: TvItem -> onItemClick(tVItem, index) }
                        },
                onPrimaryAction = onPrimaryAction,
                onSecondaryAction = onSecondaryAction,
        )
    }
}
