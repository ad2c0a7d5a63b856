package nz.co.valralor.vod.ui

import android.view.View
import android.widget.TextView
import app.config.UserSession
import com.valralor.android.tv.R
import nz.co.minonia.common.model.state.PlaybackState
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.FinishActivity

/**
 * The screens on a phone, walked by touch from the start: each tap fails on a control that has no
 * size, lies off the screen or under another view. Each screen's views are printed with their
 * places.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensTest {
    @get:Rule val finish = FinishActivity()

    @After
    fun logOut() {
        UserSession.userInfo = null
        App.instance.gigyaClient.logout()
    }

    @Test
    fun showEpisodesPlayerItsDialogAndLoginAreReachedByTouch() {
        val driver = AppDriver(touch = true).start()
        driver.idleUntil { "Drama" in driver.texts() }
        // A show's tile, its Episodes, the first episode's tile.
        val drama = driver.node("Drama").boundsInWindow
        driver.tap(driver.clickables().first { it.boundsInWindow.top > drama.bottom && it.boundsInWindow.left >= drama.left })
        driver.idleUntil { "Episodes" in driver.texts() }
        driver.tap(driver.node("Episodes"))
        driver.idleUntil { "Episode 1" in driver.texts() }
        val episode = driver.node("Episode 1").boundsInWindow
        driver.tap(driver.clickables().first { it.boundsInWindow.top <= episode.top && it.boundsInWindow.bottom >= episode.bottom })
        driver.idleUntil { "Ad 1 of 1" in driver.texts() }

        // After the pre-roll, a tap brings the controls back; a tap on play/pause pauses.
        val player = player(driver)!!
        driver.idleUntil(30) { player.store.getMediaState().currentAdBreak() == null && player.activateOverlay!!.isShown }
        driver.tap(player.activateOverlay!!)
        println(driver.layout())
        listOf(R.id.player_rewind, R.id.player_forward, R.id.player_seek, R.id.player_cc_button).forEach { driver.reach(player.findViewById<View>(it)!!) }
        driver.tap(player.findViewById<View>(R.id.player_play_pause_control)!!)
        assertEquals(PlaybackState.Paused, player.store.getMediaState().playbackState())
        driver.press("BACK")
        driver.idleUntil { "Stop watching?" in driver.texts() }
        println(driver.layout())
        driver.tap(driver.key(driver.windows().last(), "Stop"))
        driver.idleUntil { player.isFinishing && "Episode 1" in driver.texts() }
        listOf("BACK", "BACK").forEach(driver::press)
        driver.idleUntil { "Drama" in driver.texts() }

        // Back on home, the drawer's icons stand left of the rest; the last, at the bottom, is Login.
        driver.tap(driver.clickables().let { all -> all.filter { it.boundsInWindow.left == all.minOf { node -> node.boundsInWindow.left } } }.maxBy { it.boundsInWindow.top })
        driver.idleUntil { "Forgot password?" in driver.texts() }
        val login = driver.windows().last()
        println(driver.layout())
        listOf(R.id.button_back, R.id.button_forgot_password, R.id.login_facebook_button).forEach { driver.reach(login.findViewById<View>(it)!!) }
        listOf(R.id.edit_password, R.id.edit_email).forEach { driver.tap(login.findViewById<View>(it)!!) }
        listOf("a", "@gmail.com", "Next", "s", "e", "c", "r", "e", "t", "Clear", "x").forEach { driver.tap(driver.key(login, it)) }
        assertEquals("a@gmail.com", login.findViewById<TextView>(R.id.edit_email)!!.text.toString())
        driver.tap(login.findViewById<View>(R.id.button_login)!!)
        driver.idleUntil { UserSession.userInfo != null && "Forgot password?" !in driver.texts() }
    }

    private fun player(driver: AppDriver): TvVideoPlayerActivity? =
        driver.windows().asReversed().firstNotNullOfOrNull { it.findViewById<View>(R.id.player_root)?.context as? TvVideoPlayerActivity }
}
