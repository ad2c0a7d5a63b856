/*
 * Signs a viewer in by setting the session and pushing a logged-in state onto the account API. It
 * then logs out through the drawer and its confirmation dialog, and checks that the session is
 * cleared and the drawer lists Login instead of Logout.
 */
package dashboard

import app.config.UserSession
import fh.AccountState
import nz.co.minonia.common.model.account.UserInfo
import nz.co.valralor.vod.App
import nz.co.valralor.vod.models.account.MWAccount
import org.junit.After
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
class LogoutTest {
    @get:Rule val finish = FinishActivity()

    @After
    fun logOut() {
        // UserSession is shared by all tests in the process, so it is cleared even when a test
        // fails before logging out.
        UserSession.userInfo = null
    }

    @Test
    fun logoutAfterItsConfirmationEndsTheSessionAndTheDrawerOffersLogin() {
        val driver = AppDriver().start()
        // Signed in, as a login leaves it.
        UserSession.userInfo = UserInfo("viewer", "", "", "", "Viewer")
        App.accountApi.stateSubject.onNext(AccountState.LoggedIn(MWAccount()))
        listOf("DPAD_LEFT", "DPAD_LEFT").forEach(driver::press)
        // Two lefts open the drawer. Logout in it shows that the sign-in took effect.
        driver.idleUntil { "Logout" in driver.texts() }

        // Logout, one below Help, asks first; its dialog's second button confirms.
        listOf("DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Are you sure you want to log out?" in driver.texts() }
        listOf("DPAD_RIGHT", "DPAD_CENTER").forEach(driver::press)
        // The wait is on the session itself, since confirming the logout clears userInfo.
        driver.idleUntil { UserSession.userInfo == null }

        // The drawer is opened again to check that its entry has switched back.
        listOf("DPAD_LEFT", "DPAD_LEFT").forEach(driver::press)
        driver.idleUntil { "Login" in driver.texts() && "Logout" !in driver.texts() }
    }
}
