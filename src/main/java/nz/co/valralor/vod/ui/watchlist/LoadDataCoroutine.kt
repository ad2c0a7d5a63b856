package nz.co.valralor.vod.ui.watchlist

import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.ui.ConnectionState

internal suspend fun LoadDataCoroutine(result: ConnectionState, viewModel: WatchlistViewModel) {
    // Unless logged in (offline too), the page falls back to InitialState, the logged-out login
    // row, and no load is launched.
    if (result != ConnectionState.LoggedIn) {
        viewModel.pageState.update { InitialState }
    } else {
        viewModel.loadLoggedInData()
    }
}
