/*
 * Checks through simulated remote keys that the home screen's Watchlist section follows the login
 * state and the server's watchlist. Logged out, the section shows a login prompt and never asks
 * the server. Logged in, a show added from its own page appears as the section's one tile, and
 * once it is removed there the section shows its empty message. Each test starts the app with
 * AppDriver, presses keys on the window in front, and waits with idleUntil for texts or for the
 * server's record to change. UserSession is global, so logOut clears it after every test.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.config.UserSession
import app.navigation.NavigateTo
import destinations.StringNavRoute
import kotlinx.coroutines.launch
import nz.co.minonia.common.model.account.UserInfo
import nz.co.valralor.vod.ui.ConnectionState
import nz.co.valralor.vod.ui.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchlistScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun loggedOutTheSectionAsksToLogIn() {
        val driver = AppDriver().start()
        // From the focus the home screen opens with, two lefts and an up reach the section's
        // entry, and center opens it; the second test uses the same path after BACK.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { driver.texts().containsAll(listOf("Log in to see your watchlist.", "Log in")) }
        // Each recorded call is matched as a substring, so any watchlist request at all, whatever
        // its method or status, fails the test.
        assertTrue(driver.server.calls().none { it.contains("/user/watchlist") })
    }

    @After
    fun logOut() {
        // The user set by one test would otherwise carry into the next, and that test's screens
        // would skip the login prompt.
        UserSession.userInfo = null
    }

    @Test
    fun aShowAddedOnItsPageIsInTheSectionUntilRemovedThere() {
        // The user is set before the app starts, so the first screens already see a logged-in
        // session.
        UserSession.userInfo = UserInfo("viewer", "", "", "", "Viewer")
        val driver = AppDriver().start()
        val main = ViewModelProvider(driver.activity as ComponentActivity)[MainViewModel::class.java]
        // The connection state is set directly on the activity's MainViewModel, as if a login had
        // succeeded.
        main.connectionState.value = ConnectionState.LoggedIn
        // The launch action runs in the view model's scope on the main looper, which idle drives.
        main.viewModelScope.launch { main.fetchLaunchAction(NavigateTo(StringNavRoute("show_screen/harbour-lights"))) }
        driver.idleUntil { "Episodes" in driver.texts() }
        // The page's watchlist button is the third.
        listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // This waits on the server's record rather than the screen, because the add only shows up
        // once the request is answered.
        driver.idleUntil { driver.server.watchlist("viewer").isNotEmpty() }
        assertEquals(setOf("harbour-lights"), driver.server.watchlist("viewer"))

        // Back home and into the Watchlist section: its one tile opens the show again.
        listOf("BACK", "DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
        // The section must show content: neither the login prompt nor the empty message.
        assertTrue(driver.texts().toString(), "Log in" !in driver.texts() && "Your watchlist is empty" !in driver.texts())
        listOf("DPAD_RIGHT", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Episodes" in driver.texts() }
        listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // Pressing the same button again removes the show.
        driver.idleUntil { driver.server.watchlist("viewer").isEmpty() }

        driver.press("BACK")
        // Coming back to the section must refresh it to the empty message.
        driver.idleUntil { "Your watchlist is empty" in driver.texts() }
    }
}
