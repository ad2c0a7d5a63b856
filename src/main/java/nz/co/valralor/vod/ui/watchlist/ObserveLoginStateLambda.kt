/*
 * Restarts data loading on every auth state emission, cancelling the previous retryJob first so an
 * older load is stopped.
 */
package nz.co.valralor.vod.ui.watchlist

suspend fun WatchlistViewModel.observeLoginState() {
    uiState
        .collect(
            collector = { authState ->
                retryJob?.cancel()
                retryJob = null
                retryJob = launchJob {
                    LoadDataCoroutine(authState, this@observeLoginState)
                }
            },
        )
}
