/*
 * Sealed marker type for watchlist page states; declares no members.
 */
package nz.co.valralor.vod.ui.watchlist

sealed interface WatchlistUiState
