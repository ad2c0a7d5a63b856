package nz.co.valralor.vod.ui.home

import login.LoginState

suspend fun TvHomeViewModel.observeLoginState() {
    uiState.collect {
        val isLoggedIn = LoginState.isLoggedIn()

        reloadHome(
            invalidateWatchlist = isLoggedIn,
            invalidateCwHistory = firstLoad || isLoggedIn || refreshPending,
        )

        // Cleared after each reload, so later emissions refresh history only when logged in or
        // pending.
        firstLoad = false
        refreshPending = false
    }
}
