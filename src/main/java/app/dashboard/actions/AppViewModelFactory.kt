/*
 * Builds view models for the dashboard screens, matching on the requested class. Each model it
 * builds gets the shared NavigationViewModel. DashViewModel and LiveChannelsViewModel also get the
 * App instance, and DashViewModel also reads a load flag from the arguments Bundle.
 */
package app.dashboard.actions

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.k0_2
import app.live.coroutines.LiveChannelsViewModel
import app.navigation.NavigationViewModel
import keyboard.SearchViewModel2
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.dash.DashViewModel

class AppViewModelFactory(private val session: NavigationViewModel, private val arguments: Bundle) : k0_2.c_2() {
    override fun <T : ViewModel> b(modelClass: Class<T>): T {
        if (modelClass == SearchViewModel2::class.java) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel2(session) as T
        }
        if (modelClass == LiveChannelsViewModel::class.java) {
            @Suppress("UNCHECKED_CAST")
            return LiveChannelsViewModel(App.getInstance(), session) as T
        }
        if (modelClass == DashViewModel::class.java) {
            // Bundle.getBoolean yields false when the key is absent, so the dashboard then gets
            // shouldLoad = false.
            val shouldLoad = arguments.getBoolean("ARGUMENT_SHOULD_LOAD")
            @Suppress("UNCHECKED_CAST")
            return DashViewModel(App.getInstance(), session, shouldLoad) as T
        }
        if (modelClass == SearchViewModel2::class.java) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel2(session) as T
        }
        // Any class not matched above is handed to the parent factory.
        return super.b(modelClass)
    }
}
