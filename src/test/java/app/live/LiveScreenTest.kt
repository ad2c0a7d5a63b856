package app.live

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubs.server.ContentServer
import testing.AppDriver
import testing.FinishActivity
import java.net.URL
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveScreenTest {
    @get:Rule val finish = FinishActivity()

    /** The titles of [channel]'s programmes in the server's EPG that haven't ended. */
    private fun titles(driver: AppDriver, channel: Int): List<String> {
        val epg = JsonParser.parseString(URL(driver.server.url() + "live-epg").readText()).asJsonObject
        val now = Instant.now()
        return epg.getAsJsonArray("channels")[channel].asJsonObject.getAsJsonArray("broadcasts")
            .map { it.asJsonObject }
            .filter { Instant.parse(it["endDate"].asString).isAfter(now) }
            .map { (it as JsonObject)["title"].asString }
    }

    /** The stream of [channel] in the server's EPG, which its URL starts with. */
    private fun stream(driver: AppDriver, channel: Int): String =
        JsonParser.parseString(URL(driver.server.url() + "live-epg").readText()).asJsonObject
            .getAsJsonArray("channels")[channel].asJsonObject
            .getAsJsonObject("videoRenditions").getAsJsonObject("lsai")["ssab"].asString

    /** What the player's core logged: the URLs it loads and plays, its events and states. */
    private fun core() = ShadowLog.getLogsForTag("PlayerApi").map { it.msg }

    private fun openGuide(driver: AppDriver) {
        // The drawer opens at Help; TV Guide is three above.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
    }

    @Test
    fun tvGuideShowsTheEpgPlaysAndSwitchesChannelAndAsksBeforeLeaving() {
        val driver = AppDriver().start()
        openGuide(driver)
        driver.idleUntil { "Watch live" in driver.texts() }
        // Behind the guide the player plays the channel shown.
        driver.idleUntil { core().any { it.startsWith("play " + stream(driver, 0)) } }
        // The guide gives the focus to the channel's Watch live.
        driver.idle()
        // Watching on, with channel and programme unchanged, reports nothing to the tracker.
        driver.idle(3000)
        assertTrue(ShadowLog.getLogsForTag("Tracker").none { it.msg.startsWith("session expired") })
        // The first channel's row shows what is on now and next; the second shows what is on now.
        val one = titles(driver, 0)
        val two = titles(driver, 1)
        val shown = driver.texts()
        assertTrue(shown.toString(), one[0] in shown && one[1] in shown && two[0] in shown && two[1] !in shown)

        // Down moves the guide to the second channel, whose row then shows what is on next.
        driver.press("DPAD_DOWN")
        driver.idleUntil { two[1] in driver.texts() }
        // Watch live plays it: the guide hides and says how to change channel, and stays on it.
        driver.press("DPAD_CENTER")
        driver.idleUntil { "Press up or down to change channel" in driver.texts() }
        assertTrue(driver.texts().toString(), two[1] in driver.texts())
        driver.idleUntil { core().any { it.startsWith("play " + stream(driver, 1)) } }
        assertTrue(core().toString(), core().containsAll(listOf("event playlistItem", "event play", "event firstFrame")))

        // Back asks first; yes goes back to the home screen.
        driver.press("BACK")
        driver.idleUntil { "Do you want to leave live TV?" in driver.texts() }
        listOf("DPAD_LEFT", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Play" in driver.texts() && "Do you want to leave live TV?" !in driver.texts() }
    }

    @Test
    fun theLivePlayerPausesInTheBackgroundAndResetsWhenStopped() {
        val driver = AppDriver().start()
        openGuide(driver)
        driver.idleUntil { "event firstFrame" in core() }
        val resets = { core().count { it == "state IDLE" } }
        AppDriver.running!!.pause()
        driver.idleUntil { "event pause" in core() }
        val paused = resets()
        AppDriver.running!!.stop()
        driver.idleUntil { resets() > paused }
    }

    @Test
    fun aGeoblockedChannelShowsTheErrorDialogAndPlaysNothing() {
        val data = ContentServer.defaultData()
        data.getAsJsonObject("appParams").addProperty("geoblock", true)
        val driver = AppDriver(data).start()
        openGuide(driver)
        driver.idleUntil { "This video is not available." in driver.texts() }
        assertTrue(core().toString(), core().none { it.startsWith("play ") })
    }
}
