package nz.co.valralor.vod.ui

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
class MainActivityTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun launcherStartsTheDashboardWhoseDrawerOpensWithFocus() {
        val drawer = listOf("Search", "Home", "TV Guide", "Categories", "Watchlist", "Help", "Login")
        val driver = AppDriver().start()
        assertTrue(driver.activity is MainActivity)
        // Closed, the drawer shows its icons only; the home page has the focus.
        assertTrue(driver.texts().none { it in drawer })
        // Left passes the spotlight's button on the way to the drawer.
        driver.press("DPAD_LEFT")
        driver.press("DPAD_LEFT")
        assertEquals(drawer, driver.texts().filter { it in drawer })
    }
}
