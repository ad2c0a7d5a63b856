/*
 * Scrolls the episode list back to its first item.
 */
package app.episodes.list

class RefreshUiState(private val uiState: EpisodeUiState) {
  suspend operator fun invoke() {
    uiState.episodeListState.scrollToItem(0, 0)
  }
}
