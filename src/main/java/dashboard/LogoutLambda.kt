package dashboard

import app.account.LogoutSupplier

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import le.b_2
import le.g_2

import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.dash.DashboardViewModel

class LogoutLambda(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadData()
        // The caches are cleared in a coroutine that is not awaited, so the remote logout below
        // may start first.
        viewModel.viewModelScope.launch {
            viewModel.cachedWatchlist.dao.clear()
            viewModel.cachedEpisodesHistory.dao.clear()
            viewModel.cachedWatchStateHistory.dao.clear()
        }
        App.eventListener.trackLogout()
        val logout = App.accountApi
        val logoutSupplier = LogoutSupplier(logout)
        // Its failures reach only LogoutObserver.
        g_2(b_2(logoutSupplier, 0)).a(LogoutObserver())
        viewModel.setFlag(true)
    }
}
