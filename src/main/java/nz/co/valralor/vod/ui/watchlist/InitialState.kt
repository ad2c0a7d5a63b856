/*
 * Marks the watchlist screen state before any content is loaded.
 */
package nz.co.valralor.vod.ui.watchlist

object InitialState : WatchlistUiState
