/*
 * Runs when the logout dialog's confirm button is clicked. It reloads data, clears three cached
 * stores, tracks the logout, starts the account logout as an RxJava Completable observed by
 * LogoutObserver, and then sets the flag.
 */
package dashboard

import app.account.LogoutSupplier

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import io.reactivex.rxjava3.core.Completable

import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.dash.DashboardViewModel

class LogoutLambda(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadData()
        // The store clears run in a coroutine, so they can finish after invoke returns.
        viewModel.viewModelScope.launch {
            viewModel.cachedWatchlist.store.clear()
            viewModel.cachedEpisodesHistory.store.clear()
            viewModel.cachedWatchStateHistory.store.clear()
        }
        App.eventListener.trackLogout()
        val logout = App.accountApi
        val logoutSupplier = LogoutSupplier(logout)
        // No scheduler is given, so the supplier runs on the calling thread during subscribe.
        Completable.fromSupplier(logoutSupplier).subscribe(LogoutObserver())
        viewModel.setFlag(true)
    }
}
