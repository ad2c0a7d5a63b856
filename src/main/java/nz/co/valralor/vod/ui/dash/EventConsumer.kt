/*
 * Maps each account state it receives to a login state and posts it to the dash view model's
 * loginState, the property the dashboard activity observes to update its header.
 */
package nz.co.valralor.vod.ui.dash

import fh.AccountState
import io.reactivex.rxjava3.functions.Consumer

class EventConsumer : Consumer<AccountState> {

    constructor(viewModel: DashViewModel) {
        this.viewModel = viewModel
    }
    private val viewModel: DashViewModel

    override fun accept(status: AccountState) {
        viewModel.loginState.postValue(
            when (status) {
                is AccountState.LoggedIn -> {
                    DashViewModel.LoginState.LoggedIn(status.account.getName())
                }
                is AccountState.Pending -> {
                    DashViewModel.LoginState.Pending
                }
                else -> {
                    DashViewModel.LoginState.LoggedOut
                }
            }
        )
    }
}
