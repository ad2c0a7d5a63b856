package nz.co.valralor.vod.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
class MainActivityTest {
    @Test
    fun launcherStartsTheDashboardWhoseDrawerOpensWithFocus() {
        val driver = AppDriver().start()
        assertTrue(driver.activity is MainActivity)
        // Closed, the drawer shows its icons only.
        assertEquals(emptyList<String>(), driver.texts())
        driver.press("DPAD_DOWN")
        assertEquals(listOf("Search", "Home", "TV Guide", "Categories", "Watchlist", "Help", "Login"), driver.texts())
    }
}
