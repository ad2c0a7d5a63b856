/*
 * Checks the exit confirmation on back from the dashboard: No keeps the activity running, and Yes
 * finishes it.
 */
package dashboard

import org.junit.Assert.assertFalse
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
class ExitDialogTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun backAsksToExitNoStaysAndYesFinishes() {
        val driver = AppDriver().start()
        // The first back opens the drawer, the second asks; the dialog's focus starts on No.
        listOf("BACK", "BACK").forEach(driver::press)
        driver.idleUntil { "Do you want to exit?" in driver.texts() }
        // Left and centre close the dialog without exiting.
        listOf("DPAD_LEFT", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Do you want to exit?" !in driver.texts() }
        assertFalse(driver.activity.isFinishing)

        // A single back now asks again. Right moves to the other button, and centre confirms.
        listOf("BACK", "DPAD_RIGHT", "DPAD_CENTER").forEach(driver::press)
        // Checked straight after the press, with no idle in between.
        assertTrue(driver.activity.isFinishing)
    }
}
