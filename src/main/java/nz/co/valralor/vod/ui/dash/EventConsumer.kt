package nz.co.valralor.vod.ui.dash

import auth.AuthStatus
import fe.g_2

class EventConsumer<T> : g_2<AuthStatus> {

    constructor(viewModel: DashViewModel) {
        this.viewModel = viewModel
    }
    private val viewModel: DashViewModel

    /**
     * Any status other than LoggedIn or Pending maps to LoggedOut, including statuses added later.
     */
    override fun accept(status: AuthStatus) {
        viewModel.loginState.k(
            when (status) {
                is AuthStatus.LoggedIn -> {
                    // Only the user's name is kept; the greeting text is formatted from it.
                    DashViewModel.LoginState.LoggedIn(status.user.name)
                }
                is AuthStatus.Pending -> {
                    DashViewModel.LoginState.Pending
                }
                else -> {
                    DashViewModel.LoginState.LoggedOut
                }
            }
        )
    }
}
