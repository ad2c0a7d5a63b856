/*
 * Reloads home on each connection-state emission, showing loading only when logged in.
 */
package nz.co.valralor.vod.ui.home

import nz.co.valralor.vod.ui.ConnectionState

suspend fun TvHomeViewModel.observeLoginState() {
    uiState.collect {
        val isLoggedIn = it == ConnectionState.LoggedIn

        reloadHome(
            withLoading = isLoggedIn,
            withResult = _firstLoad || isLoggedIn || _refreshPending,
        )

        // These flags are one-shot, so later logged-out emissions reload without results.
        _firstLoad = false
        _refreshPending = false
    }
}
