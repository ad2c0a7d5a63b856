/*
 * Checks the show page as reached from the home screen. Center opens the first show: the page
 * fetches the show from the server, logs a tracker event, and BACK returns home. With no user set,
 * the page's watchlist button opens a login prompt whose Log in leads to the login screen. A show
 * id the server does not know brings up the error dialog with Retry.
 */
package show

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.navigation.NavigateTo
import destinations.StringNavRoute
import kotlinx.coroutines.launch
import nz.co.valralor.vod.ui.MainViewModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun selectingAShowOpensItsPageAndBackReturnsHome() {
        val driver = AppDriver().start()
        // Center on the home screen's initial focus picks the first show, which the checks below
        // expect to be Harbour Lights.
        driver.press("DPAD_CENTER")
        driver.idleUntil { driver.texts().containsAll(listOf("Harbour Lights", "A coastal town keeps its secrets until a storm washes one ashore.", "Play", "Episodes", "Watchlist")) }
        assertTrue(driver.server.calls().toString(), driver.server.calls().contains("GET /shows/harbour-lights 200"))
        // ShadowLog holds the app's Log calls, and only the message's prefix is matched, so later
        // fields of the event may vary.
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.startsWith("open show {show=Harbour Lights, id=harbour-lights") })

        driver.press("BACK")
        // Home also shows a Play, so Episodes must be gone as well before the page counts as
        // closed.
        driver.idleUntil { driver.texts().let { "Play" in it && "Episodes" !in it } }
    }

    @Test
    fun loggedOutTheWatchlistButtonAsksToLogInAndOpensTheLoginScreen() {
        val driver = AppDriver().start()
        driver.press("DPAD_CENTER")
        driver.idleUntil { "Episodes" in driver.texts() }
        // The page's watchlist button is the third.
        listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // Nothing in this class sets a user, so the session is logged out and the button asks to
        // log in instead of adding.
        driver.idleUntil { driver.texts().containsAll(listOf("Log in to watch", "Log in")) }
        // An arrow key brings the focus into the prompt, to its Log in.
        listOf("DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // The Forgot password? link appears only on the login screen.
        driver.idleUntil { "Forgot password?" in driver.texts() }
    }

    @Test
    fun aShowTheServerDoesNotKnowShowsTheErrorDialog() {
        val driver = AppDriver().start()
        val main = ViewModelProvider(driver.activity as ComponentActivity)[MainViewModel::class.java]
        main.viewModelScope.launch { main.fetchLaunchAction(NavigateTo(StringNavRoute("show_screen/no-such-show"))) }
        driver.idleUntil { driver.texts().containsAll(listOf("Sorry, something went wrong. Please try again.", "Retry")) }
        // The server answered 404, and the page turns that into the general error dialog.
        assertTrue(driver.server.calls().contains("GET /shows/no-such-show 404"))
    }
}
