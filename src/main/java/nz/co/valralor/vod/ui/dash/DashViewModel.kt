package nz.co.valralor.vod.ui.dash

import app.navigation.NavigationViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.AccountAction
import app.account.AccountManager
import kotlin.jvm.internal.FunctionAdapter
import nz.co.valralor.vod.App
import rh.BaseViewModel
import ke.p

class DashViewModel(
    application: App,
    val navigationViewModel: NavigationViewModel,
    loggedIn: Boolean,
) : BaseViewModel(application) {

    enum class DashDestination {
        HOME,
        BROWSE,
        LIVESTREAMS,
        SEARCH,
        WATCHLIST,
        HELP
    }

    sealed class LoginState {
        object Pending : LoginState()
        data class LoggedIn(val name: String) : LoginState()
        object LoggedOut : LoginState()
    }

    val profileBroker: AccountManager = App.accountApi

    val selectedTab = MutableLiveData<DashDestination>()

    val loginState = MutableLiveData<LoginState>()

    init {

        // HOME is only seeded when logged in; otherwise selectedTab stays unset and the tab
        // observer gets nothing until a tab is chosen.
        if (loggedIn) {
            selectedTab.value = DashDestination.HOME
        }
        // Login state is set at once from the current session: LoggedIn with the name if userInfo
        // exists, else LoggedOut. Pending is never set here.
        application.userSession.let {
            val userInfo = it.userInfo
            loginState.value = if (userInfo != null) {
                LoginState.LoggedIn(userInfo.name)
            } else {
                LoginState.LoggedOut
            }
        }
        val tabLinker =
            DashboardNavigator(
                this
            )

        // observeForever is not tied to a lifecycle, and it immediately delivers any value already
        // set, such as HOME above.
        selectedTab.observeForever(FunctionObserver(tabLinker))

        // Kept in disposables so this subscription is released along with the refresh observer.
        disposables.a(
            profileBroker.stateSubject.subscribe(
                EventConsumer(this)
            )
        )
        val refresh: ce.b_2 = le.a_2(AccountAction(profileBroker, 0))
        val refreshObserver = p()
        refresh.a(refreshObserver)
        disposables.a(refreshObserver)
    }

    /**
     * Equality compares the wrapped block, so two wrappers around the same function count as the
     * same observer.
     */
    private class FunctionObserver<T>(
        private val block: (T) -> Unit
    ) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) = block(value)

        override val functionDelegate: Function<*>
            get() = block

        override fun equals(other: Any?) =
            (other is Observer<*> && other is FunctionAdapter && block == other.functionDelegate)

        override fun hashCode() = block.hashCode()

    }
}
