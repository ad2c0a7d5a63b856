/*
 * Holds dashboard state as LiveData: the selected tab and the login state. Construction seeds both
 * values and passes tab changes to a DashTabNavigator through a permanent observer. It also
 * subscribes to the account manager's state stream and starts a login refresh right away. Both
 * subscriptions go into the inherited disposables container.
 */
package nz.co.valralor.vod.ui.dash

import app.navigation.NavigationViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.LoginHandler
import app.account.AccountManager
import kotlin.jvm.internal.FunctionAdapter
import nz.co.valralor.vod.App
import base.BaseViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver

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

        // Only a logged-in start picks HOME; otherwise the tab stays unset until something writes
        // it.
        if (loggedIn) {
            selectedTab.value = DashDestination.HOME
        }
        application.userSession.let {
            val userInfo = it.userInfo
            // Pending is never set here: a session with user info yields LoggedIn with its name,
            // and any other session yields LoggedOut.
            loginState.value = if (userInfo != null) {
                LoginState.LoggedIn(userInfo.name)
            } else {
                LoginState.LoggedOut
            }
        }
        val tabLinker =
            DashTabNavigator(
                this
            )

        // observeForever delivers an already-set value straight away, so a logged-in start routes
        // HOME to the navigator during construction.
        selectedTab.observeForever(FunctionObserver(tabLinker))

        disposables.add(
            profileBroker.stateSubject.subscribe(
                EventConsumer(this)
            )
        )
        val refresh: Completable = Completable.create(LoginHandler(profileBroker, 0))
        val refreshObserver = EmptyCompletableObserver()
        refresh.subscribe(refreshObserver)
        disposables.add(refreshObserver)
    }

    private class FunctionObserver<T>(
        private val block: (T) -> Unit
    ) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) = block(value)

        override fun getFunctionDelegate(): Function<*> = block

        /**
         * Equality by the wrapped function lets a new wrapper of the same function match an
         * observer that is already registered.
         */
        override fun equals(other: Any?) =
            (other is Observer<*> && other is FunctionAdapter && block == other.functionDelegate)

        override fun hashCode() = block.hashCode()

    }
}
