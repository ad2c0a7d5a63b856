/*
 * Checks that a section opened while the stub server is down shows an error dialog, and that its
 * Retry loads the section once the server answers again.
 */
package app.dashboard.actions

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
class ErrorDialogTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun aSectionOpenedWithTheServerDownOffersRetryWhichLoadsItOnceBack() {
        val driver = AppDriver().start()
        // The server stops only after start has loaded the home page, so the Categories request is
        // the one that fails.
        driver.server.stop()
        // Categories, from the drawer.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Retry" in driver.texts() }

        driver.server.restart()
        // Retry is the dialog's first button.
        listOf("DPAD_LEFT", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Kids" in driver.texts() }
    }
}
