package app.episodes.list

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState
import app.model2.TvSeason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When the item gains focus, selects its index, scrolls the season list to it
 * and reports the season.
 */
internal class FocusChangedLambda(
    private val index: Int,
    private val scope: CoroutineScope,
    private val onEpisodeChanged: (TvSeason) -> Unit,
    private val episode: TvSeason,
    private val selectedIndex: MutableIntState,
    private val stateProvider: () -> EpisodeUiState,
) : (FocusState) -> Unit {

    /**
     * Only gaining focus acts, and losing focus is ignored. The index is set before the scroll
     * starts. The season is reported at once, without waiting for the scroll, which is dropped if
     * the scope is cancelled.
     */
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            selectedIndex.intValue = index
            scope.launch { scrollToItem(stateProvider, index) }
            onEpisodeChanged(episode)
        }
    }
}
