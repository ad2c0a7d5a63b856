package nz.co.valralor.vod.ui.watchlist

import androidx.compose.foundation.lazy.grid.LazyGridState
import tv.model.TvItem

/**
 * Every field but gridState is nullable and may be absent.
 */
data class LoadedLoggedInState(
    val gridState: LazyGridState,

    val watchlist: List<TvItem>?,
    val recommendedItems: List<TvItem>?,
    val watchlistTileFocused: String?,
    val recommendedTileFocused: String?
) : WatchlistUiState
