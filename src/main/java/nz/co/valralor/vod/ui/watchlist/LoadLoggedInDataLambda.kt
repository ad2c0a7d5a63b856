/*
 * Builds the logged-in watchlist page from two sources: the user's watchlist shows and the first
 * SHOWS belt on the TV homepage. Each source writes into its own nullable state flow, and the
 * watchlist is also saved to cachedWatchlist. The two flows are combined into a
 * LoadedLoggedInState. The first combined state replaces pageState whole. After that, each new
 * state only swaps in fresh watchlist tiles and works out which watchlist tile should keep focus.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.tv.foundation.lazy.grid.TvLazyGridState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import nz.co.minonia.common.model.BeltItem
import nz.co.minonia.common.model.DataSource
import nz.co.minonia.common.model.Show
import tv.model.BeltType
import tv.model.TileOrientation
import tv.model.showsToTiles
import tv.model.toTiles

suspend fun WatchlistViewModel.loadLoggedInData() {
    // Null means nothing has arrived, or its request failed.
    val observedShowsFlow = MutableStateFlow<List<Show>?>(value = null)
    val observedBeltFlow = MutableStateFlow<List<BeltItem>?>(value = null)
    // Each watchlist result overwrites the shows flow, and that makes the combine below emit
    // again.
    collectSafely(showApiRepository.getWatchlist()) { shows ->
            observedShowsFlow.value = shows
            // save is only called for a non-null list, so a null result leaves the cache alone.
            shows?.let { cachedWatchlist.store.save(it) }
    }
    // A missing SHOWS belt gives an empty list.
    collectSafely(showApiRepository.getHomepageTv()) { homePage ->
            val continueWatchingBelt = homePage?.belts?.firstOrNull { belt -> belt.dataSource == DataSource.SHOWS }
            // show up to 3 items only
            observedBeltFlow.value = continueWatchingBelt?.items?.take(3) ?: emptyList()
    }
    // Both flows start as null, so early states can hold null lists. Because state flows never
    // complete, this collect runs until its coroutine is cancelled.
    combine(
        flow = observedShowsFlow,
        flow2 = observedBeltFlow,
        transform = { shows, continueWatchingBelt ->
            val continueWatchingTiles =
                continueWatchingBelt?.toTiles(orientation = TileOrientation.LANDSCAPE, presentationStyle = BeltType.TILE_HORIZONTAL)
            LoadedLoggedInState(
                gridState = TvLazyGridState(0, 0),
                watchlist = shows?.showsToTiles(),
                recommendedItems = continueWatchingTiles,
                watchlistTileFocused = shows?.firstOrNull()?.id,
                recommendedTileFocused = continueWatchingTiles?.takeIf { it.isNotEmpty() }?.get(0)?.itemId,
            )
        },
    ).collect(
        collector = { newState ->
            pageState.update { currentState ->
                return@update if (currentState is LoadedLoggedInState) {
                    // always refresh watchlist
                    // keep the focused show, or fall back to the one before it when it left the watchlist
                    val currentFocusIndex =
                        currentState.watchlist?.let { watchlist ->
                            watchlist.indexOf(
                                watchlist.firstOrNull { tvItem -> tvItem.itemId == currentState.watchlistTileFocused },
                            ) - 1
                        }?.coerceAtMost(
                            maximumValue = newState.watchlist?.let { page ->
                                page.size - 1
                            } ?: 0,
                        )?.coerceAtLeast(minimumValue = 0) ?: 0
                    // Example: old tiles A,B,C with B focused give index 1-1=0. If the new list is
                    // A,C, B is gone and focus falls to A. A focused id that isn't found gives
                    // indexOf(null)=-1, then -2, which is clamped to 0.
                    val newTiles = newState.watchlist
                    // Only watchlist and the focused show change here. Grid position, continue-watching
                    // tiles and the focused tile keep their current values.
                    currentState.copy(
                        watchlist = newTiles,
                        watchlistTileFocused = if (!newTiles.isNullOrEmpty()) {
                            // The old focused id wins if it is still present. Otherwise the
                            // clamped index picks its neighbour, and that index is in range
                            // because newTiles is not empty here.
                            newTiles.firstOrNull { tvItem -> tvItem.itemId == currentState.watchlistTileFocused }?.itemId
                                ?: newTiles[currentFocusIndex].itemId
                        } else {
                            // With an empty or null new watchlist, focus becomes the first show's
                            // id, or null.
                            newState.watchlistTileFocused
                        },
                    )
                } else {
                    // Any state that is not a LoadedLoggedInState is replaced whole, which resets
                    // the grid position and the focused tiles.
                    newState
                }
            }
        },
    )
}
