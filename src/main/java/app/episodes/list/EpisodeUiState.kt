/*
 * Holds the episode page's display state: the show, the selected and focused season and episode,
 * the scroll states of the season and episode lists, and the focus requesters used to move between
 * them.
 */
package app.episodes.list

import androidx.compose.ui.focus.FocusRequester
import app.model2.TvSeason
import app.model2.TvShow
import androidx.tv.foundation.lazy.list.TvLazyListState

data class EpisodeUiState(
    val isVisible: Boolean,
    val show: TvShow?,
    val seasonSelectedId: String?,
    val currentSeason: TvSeason?,
    val episodeSelectedId: String?,
    val currentItemFocusId: String?,
    val seasonListState: TvLazyListState,
    val episodeListState: TvLazyListState,
    val rightEpisode: FocusRequester,
    val otherEpisode: FocusRequester,
    val leftSeason: FocusRequester,
    val otherSeason: FocusRequester
)
