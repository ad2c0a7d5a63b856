package keyboard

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
class SearchScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun typedLettersLeaveOnlyTheMatchingShowWhichOpensItsPage() {
        val driver = AppDriver().start()
        // Into the drawer, up to Search, and on to the keyboard's first key.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Start typing to find a show" in driver.texts() }
        driver.press("DPAD_RIGHT")

        // "l", one row down at the end, then "a", back at the first key.
        listOf("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER").forEach(driver::press)
        listOf("DPAD_UP", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Results for \"la\"" in driver.texts() }

        // Past the last key of the row to the results; a second result would take the last step.
        repeat(7) { driver.press("DPAD_RIGHT") }
        driver.press("DPAD_CENTER")
        driver.idleUntil { "Laugh Track" in driver.texts() }
        assertTrue(driver.server.calls().toString(), driver.server.calls().contains("GET /shows/laugh-track 200"))
    }
}
