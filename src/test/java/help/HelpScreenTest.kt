/*
 * Opens Help from the drawer and checks its text for the version, help link and feedback address.
 * It then opens the Legal modal and closes it with back.
 */
package help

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
class HelpScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun helpShowsItsLinksAndVersionAndLegalOpensItsModal() {
        val driver = AppDriver().start()
        // The drawer opens at Help.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER").forEach(driver::press)
        // The version sits inside a longer text, so it is matched as a substring of any text
        // shown.
        driver.idleUntil { driver.texts().any { "Version 2.3.0" in it } }
        val body = driver.texts().joinToString()
        assertTrue(body, "https://www.vod.example/help" in body && "nz_feedback@vod.example" in body)

        listOf("DPAD_RIGHT", "DPAD_CENTER").forEach(driver::press)
        // While the modal is open the Legal label appears twice, once on Help and once in the
        // modal. Back brings the count down to one.
        driver.idleUntil { driver.texts().count { it == "Legal" } == 2 }
        driver.press("BACK")
        driver.idleUntil { driver.texts().count { it == "Legal" } == 1 }
    }
}
