package app.episodes.list

import b1.r_2
import app.model2.TvSeason
import app.model2.TvShow
import w4.o0_2

/**
 * Content renders only when show is non-null. isVisible is set true after the first render.
 */
data class EpisodeUiState(
    val isVisible: Boolean,
    val show: TvShow?,
    val seasonSelectedId: String?,
    val currentSeason: TvSeason?,
    val episodeSelectedId: String?,
    val currentItemFocusId: String?,
    val seasonListState: o0_2,
    val episodeListState: o0_2,
    val rightEpisode: r_2,
    val otherEpisode: r_2,
    val leftSeason: r_2,
    val otherSeason: r_2
)
