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
    fun launcherStartsMainActivityWithTheDashboardDrawer() {
        val driver = AppDriver().start()
        assertTrue(driver.activity is MainActivity)
        // The drawer's seven sections of a logged-out user: five primary, help and login.
        assertEquals(7, driver.focusableCount())
    }
}
