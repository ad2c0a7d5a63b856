/*
 * Holds what the show screen displays, and derives the current episode from the loaded show and
 * the viewer's watch position.
 */
package show

import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.WatchState

data class ShowUiState(
    val isVisible: Boolean,
    val showId: String,
    val genres: String?,
    val playState: Int,
    val showType: Int,
    val watchState: WatchState?,
    val show: Show?,
    val isInWatchlist: Boolean,
    val showMoreEpisodesBtn: Int
) {
    /**
     * Recomputed on every read, so it follows each copy of the state; null whenever show is null.
     */
    val currentEpisode: Episode? get() = show?.findEpisodeByVideoId(watchState?.videoId)
}
