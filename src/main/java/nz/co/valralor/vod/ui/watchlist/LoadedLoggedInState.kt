/*
 * Loaded watchlist screen state: grid scroll state, watchlist and recommended items, and the
 * focused tile of each list, held as a string.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.tv.foundation.lazy.grid.TvLazyGridState
import tv.model.TvItem

data class LoadedLoggedInState(
    val gridState: TvLazyGridState,

    val watchlist: List<TvItem>?,
    val recommendedItems: List<TvItem>?,
    val watchlistTileFocused: String?,
    val recommendedTileFocused: String?
) : WatchlistUiState
