/*
 * Checks the episodes list opened straight from its route. The list must load the user's watch
 * states from the server and show both seasons with the first episode. Focusing Season 2 alone
 * must swap in its episodes, and BACK must return to a screen with Play but no season list.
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EpisodeScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun episodesListShowsTheSeasonThatTakesFocusAndBackLeavesIt() {
        val driver = AppDriver().start()
        val main = ViewModelProvider(driver.activity as ComponentActivity)[MainViewModel::class.java]
        // Opening the route as a launch action skips the home screen and the show page.
        main.viewModelScope.launch { main.fetchLaunchAction(NavigateTo(StringNavRoute("episode_screen/harbour-lights"))) }
        driver.idleUntil { driver.texts().containsAll(listOf("Season 1", "Season 2", "Harbour Lights, season 1, episode 1.")) }
        // If the call is missing, the failure message lists every call the server saw.
        assertTrue(driver.server.calls().toString(), driver.server.calls().contains("GET /user/watch-states 200"))

        // The page starts with nothing focused: the first arrows only bring focus to an episode.
        listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_DOWN").forEach(driver::press)
        // No center is pressed, so focus alone selects Season 2.
        driver.idleUntil { "Harbour Lights, season 2, episode 1." in driver.texts() }

        driver.press("BACK")
        // Play is shown while Season 2 is gone, so the list has closed and the page beneath it is
        // back.
        driver.idleUntil { driver.texts().let { "Play" in it && "Season 2" !in it } }
    }
}
