/*
 * Checks the home page. The fetched homepage shows the Featured belt, moving the focus changes the
 * spotlight, and centre makes the main view model emit a navigation to the show's route. Down
 * moves the focus to the next belt, whose texts must then be on screen.
 */
package nz.co.valralor.vod.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.navigation.NavCommand
import app.navigation.NavigateTo
import destinations.StringNavRoute
import kotlinx.coroutines.launch
import nz.co.valralor.vod.ui.MainViewModel
import org.junit.Assert.assertEquals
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
class HomeScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun beltsShowTheSpotlightOfTheFocusedTileAndSelectingAShowOpensItsPage() {
        val driver = AppDriver().start()
        assertTrue(driver.server.calls().contains("GET /homepage 200"))
        assertTrue(driver.texts().containsAll(listOf("Featured", "Harbour Lights")))

        driver.press("DPAD_RIGHT")
        assertTrue(driver.texts().contains("Night of the Comet"))

        // This is the MainViewModel the activity uses, taken from the activity's own
        // ViewModelProvider.
        val main = ViewModelProvider(driver.activity as ComponentActivity)[MainViewModel::class.java]
        val commands = mutableListOf<NavCommand?>()
        // The collector starts before the press so the command that centre emits is caught. The
        // list is checked straight after the press.
        main.viewModelScope.launch { main.events.collect { commands += it } }
        driver.press("DPAD_CENTER")
        // The route carries the focused tile's slug, which is night-of-the-comet after one right.
        assertEquals(listOf(NavigateTo(StringNavRoute("show_screen/night-of-the-comet"))), commands)
    }

    @Test
    fun theFocusMovesWithTheBeltBroughtIntoView() {
        val driver = AppDriver().start()
        listOf("DPAD_DOWN", "DPAD_RIGHT").forEach(driver::press)
        val texts = driver.texts()
        // Both the live belt's label and its Watch live button must be shown once the focus is on
        // it.
        assertTrue(texts.toString(), "Live now" in texts && "Watch live" in texts)
    }
}
