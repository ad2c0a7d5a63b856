/*
 * Fills the season tab list with one SeasonTabItemContent row per season of the show, keyed
 * through IndexedItemCallback, then one trailing spacer item. The focused flag is passed on as
 * selectable.
 */
package app.episodes.list

import androidx.tv.foundation.lazy.list.TvLazyListScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState
import app.model2.TvSeason
import app.model2.TvShow

internal class SeasonTabListContent(
    private val selectedIndex: Int,
    private val state: MutableIntState,
    private val pageState: () -> EpisodeUiState,
    private val onSeasonSelected: (TvSeason) -> Unit,
    private val scope: CoroutineScope,
    private val seasonList: TvShow,
    private val focused: Boolean,
) : (TvLazyListScope) -> Unit {
    override fun invoke(lazyListScope: TvLazyListScope) {
        // The seasons list backs the count, key, content type and content, so the indices line up;
        // with no seasons, only the spacer is added.
        lazyListScope.items(
            count = seasonList.seasons.size,
            key = IndexedItemCallback(ItemKeyLambda.instance, seasonList.seasons),
            contentType = SeasonItemKeyLookup(
                items = seasonList.seasons,
            ),
            itemContent = SeasonTabItemContent(
                seasons = seasonList.seasons,
                pageState = pageState,
                selectedIndex = selectedIndex,
                selectable = focused,
                scope = scope,
                onSeasonSelected = onSeasonSelected,
                state = state
            ).let { content -> { position -> content(this, position) } }
        )
        // Added after the tabs, so the spacer is always the last item; it has no key.
        lazyListScope.item(
            key = null,
            contentType = null,
            content = SpacerLambdas.spacerItem
        )
    }
}
