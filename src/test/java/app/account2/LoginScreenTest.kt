/*
 * Drives the app under Robolectric on a TV-sized display through the login screen, opened from the
 * drawer. One test logs in with an email and password typed on the on-screen keyboard, the other
 * through Facebook. Both check that a session is set, that the login screen closes and that
 * tracking logs appear, and then that the drawer offers Logout. The after hook clears the session
 * and logs out of the sign-in client, so each test starts signed out.
 */
package app.account2

import android.view.View
import android.widget.TextView
import app.config.UserSession
import com.valralor.android.tv.R
import nz.co.valralor.vod.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class LoginScreenTest {
    @get:Rule val finish = FinishActivity()

    @After
    fun logOut() {
        UserSession.userInfo = null
        App.instance.gigyaClient.logout()
    }

    @Test
    fun emailAndPasswordTypedOnTheKeyboardLogInAndTheDrawerOffersLogout() {
        val driver = AppDriver().start()
        // Login is the drawer's last entry, one below Help.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // Waiting for the forgot-password text makes sure the login screen is up before it is
        // taken as the last window.
        driver.idleUntil { "Forgot password?" in driver.texts() }
        val screen = driver.windows().last()
        val login = screen.findViewById<View>(R.id.button_login)!!
        // Login stays disabled while the fields are empty.
        assertFalse(login.isEnabled)

        // The keys as a viewer presses them: the email, Next to the password field, the password.
        listOf("a", "@gmail.com", "Next", "s", "e", "c", "r", "e", "t").forEach { label ->
            driver.key(screen, label).performClick()
            // Idling after each key lets its input land before the next key is pressed.
            driver.idle(200)
        }
        assertEquals("a@gmail.com", screen.findViewById<TextView>(R.id.edit_email)!!.text.toString())
        // Login becomes enabled once both fields hold text.
        assertTrue(login.isEnabled)
        login.performClick()
        // Success needs both a session and the login screen gone.
        driver.idleUntil { UserSession.userInfo != null && "Forgot password?" !in driver.texts() }
        // The login event is checked through the log written under the Tracker tag.
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.startsWith("login ") })

        // Two lefts open the drawer again, where Logout should now appear.
        listOf("DPAD_LEFT", "DPAD_LEFT").forEach(driver::press)
        driver.idleUntil { "Logout" in driver.texts() }
    }

    @Test
    fun facebookLogsInThroughTheSignInServiceAndTheDrawerOffersLogout() {
        val driver = AppDriver().start()
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Forgot password?" in driver.texts() }
        driver.windows().last().findViewById<View>(R.id.login_facebook_button)!!.performClick()
        driver.idleUntil { UserSession.userInfo != null && "Forgot password?" !in driver.texts() }
        // The session holds the token that the Facebook sign-in yields under this test setup.
        assertEquals("facebook-viewer", UserSession.userInfo!!.userToken)
        // Restoring the session started the tracking services: Adobe's tracker asked for its visitor id.
        assertTrue(ShadowLog.getLogsForTag("Adobe").any { it.msg == "getExperienceCloudId" })

        listOf("DPAD_LEFT", "DPAD_LEFT").forEach(driver::press)
        driver.idleUntil { "Logout" in driver.texts() }
    }
}
