/*
 * Draws one season tab as a nav button with screen-scaled bottom spacing. The season matching
 * seasonSelectedId gets the leftSeason focus requester, which is also where episode cards move
 * when going left, and every other tab shares otherSeason. That same season is shown as selected,
 * and focus changes go to FocusChangedLambda along with the shared int state.
 */
package app.episodes.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState
import app.model2.TvSeason
import nz.co.valralor.vod.compose.components.SecondaryNavBtn
import theme.Dimens

internal class SeasonTabItemContent(
    private val seasons: List<TvSeason>,
    private val pageState: () -> EpisodeUiState,
    selectedIndex: Int,
    private val selectable: Boolean,
    private val scope: CoroutineScope,
    private val onSeasonSelected: (TvSeason) -> Unit,
    private val state: MutableIntState
) {
    @Composable
    operator fun invoke(
        itemScope: TvLazyListItemScope,
        position: Int,
    ) {
        // pageState() is called at each read, so the requester choice and the selected flag follow
        // the current state.
        val season = seasons[position]
        val name = season.name
        // Spacing is given for a 1920-wide layout and scaled to the screen width.
        val modifier = Modifier.padding(
                bottom = (Dimens.seasonTabSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp
            ).fillMaxWidth().focusRequester(
                if (season.id == pageState().seasonSelectedId) pageState().leftSeason else pageState().otherSeason
            ).onFocusChanged(FocusChangedLambda(position, scope, onSeasonSelected, season, state, pageState))
        // Being remembered on the getter, the focus-properties lambda is rebuilt only when a
        // different getter is passed.
        val focusProperties = remember(pageState) { FocusPropertiesLambda(pageState) }
        SecondaryNavBtn(
            selected = (pageState().seasonSelectedId == season.id),
            text = name,
            modifier = modifier.focusProperties(focusProperties),
        )
    }
}
