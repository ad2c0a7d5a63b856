package nz.co.valralor.vod.ui.watchlist

import grid.GridPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import nz.co.minonia.common.model.BeltItem
import nz.co.minonia.common.model.DataSource
import nz.co.minonia.common.model.Show
import tv.model.BeltType
import tv.model.TileOrientation
import tv.showsToTiles
import tv.toTiles

suspend fun WatchlistViewModel.loadLoggedInData() {
    // Null means nothing has arrived yet. A StateFlow always holds a value, so combine below emits
    // at once, with both values null.
    val observedShowsFlow = MutableStateFlow<List<Show>?>(value = null)
    val observedBeltFlow = MutableStateFlow<List<BeltItem>?>(value = null)
    showRepository.loggedInShows().collectIn(
        collector = { shows ->
            observedShowsFlow.value = shows
            shows?.let { cachedWatchlist.cache(shows = it) }
        },
    )
    // The belt stays null only until the first home page arrives. A missing page or a missing
    // SHOWS belt gives an empty list.
    showRepository.homePage().collectIn(
        collector = { homePage ->
            val continueWatchingBelt = homePage?.belts?.firstOrNull { belt -> belt.dataSource == DataSource.SHOWS }
            // show up to 3 items only
            observedBeltFlow.value = continueWatchingBelt?.items?.take(3) ?: emptyList()
        },
    )
    combine(
        flow = observedShowsFlow,
        flow2 = observedBeltFlow,
        transform = { shows, continueWatchingBelt ->
            val continueWatchingTiles =
                continueWatchingBelt?.toTiles(orientation = TileOrientation.LANDSCAPE, itemType = BeltType.TILE_HORIZONTAL)
            LoadedLoggedInState(
                gridPosition = GridPosition(row = 0, col = 0),
                watchlist = shows?.showsToTiles(),
                continueWatching = continueWatchingTiles,
                showId = shows?.firstOrNull()?.id,
                watchlistTileFocused = continueWatchingTiles?.takeIf { it.isNotEmpty() }?.get(0)?.itemId,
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
                                watchlist.firstOrNull { tvItem -> tvItem.itemId == currentState.showId },
                            ) - 1
                        }?.coerceAtMost(
                            maximumValue = newState.watchlist?.let { page ->
                                page.size - 1
                            } ?: 0,
                        )?.coerceAtLeast(minimumValue = 0) ?: 0
                    // Example of currentFocusIndex: an old watchlist [A, B, C] focused on C gives
                    // 1, and a one-tile new watchlist lowers it to 0. A show that isn't found
                    // gives -2, which is clamped to 0.
                    val newTiles = newState.watchlist
                    // Only watchlist and showId change here. Grid position, continue-watching
                    // tiles and the focused tile keep their current values.
                    currentState.copy(
                        watchlist = newTiles,
                        showId = if (!newTiles.isNullOrEmpty()) {
                            newTiles.firstOrNull { tvItem -> tvItem.itemId == currentState.showId }?.itemId
                                ?: newTiles[currentFocusIndex].itemId
                        } else {
                            // With a null or empty watchlist, take the first show's id, if there
                            // is one.
                            newState.showId
                        },
                    )
                } else {
                    // The first loaded state is taken whole.
                    newState
                }
            }
        },
    )
}
