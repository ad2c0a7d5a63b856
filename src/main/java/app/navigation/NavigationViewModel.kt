package app.navigation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import fh.AccountState
import nz.co.valralor.vod.App

/**
 * Emits one event per request, and replaces video or live destinations with a login prompt while
 * logged out.
 */
class NavigationViewModel(
    application: Application
) : BaseViewModel(application) {

    val navigationEvents = MutableLiveData<NavigationEvent>()

    fun navigate(destination: NavDestination) {
        // Read only when a video or live destination needs the login state
        fun isLoggedIn() = (getApplication<App>()
            .accountApi.stateSubject.value is AccountState.LoggedIn)

        //Intercept requests to play video/live if logged out
        if (destination is NavDestination.Video && !isLoggedIn()) {
            // The Video itself becomes the attachment, so its id travels with the pending login.
            navigationEvents.setValue(NavigationEvent(NavDestination.PendingLoginForVideoOrLive(destination)))
        } else if (destination is NavDestination.PlayBroadcast && !isLoggedIn()) {
            // The attachment is typed Video?, so a broadcast has no attachment and passes null.
            navigationEvents.setValue(NavigationEvent(NavDestination.PendingLoginForVideoOrLive(null)))
        } else {
            navigationEvents.setValue(NavigationEvent(destination))
        }
    }
}
