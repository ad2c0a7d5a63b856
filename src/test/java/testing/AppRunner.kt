package testing

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import com.google.gson.JsonParser
import stubs.server.ContentServer
import java.io.File

/**
 * The start command: starts the app on a 1920x1080 TV screen, presses the keys given in the
 * property keys (comma separated, e.g. DPAD_DOWN,DPAD_CENTER,BACK), and saves a picture after the
 * start and after each key into the folder given in the property shots. The stand-in content API
 * serves stubs/server/content.json, or the file given in the property data. With the property log,
 * the app's log is printed too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    @Test
    fun run() {
        if (System.getProperty("log") != null) ShadowLog.stream = System.out
        val shots = File(System.getProperty("shots") ?: "target/shots")
        val keys = (System.getProperty("keys") ?: "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val data = System.getProperty("data")?.let { JsonParser.parseString(File(it).readText()).asJsonObject }
        val driver = AppDriver(data ?: ContentServer.defaultData()).start()
        println("Content API: " + driver.server.url())
        driver.screenshot(File(shots, "00-start.png"))
        println("start: " + driver.texts())
        keys.forEachIndexed { i, key ->
            driver.press(key)
            driver.screenshot(File(shots, "%02d-%s.png".format(i + 1, key)))
            println("$key: " + driver.texts())
        }
        println("API calls: " + driver.server.calls())
        println("Pictures in " + shots.absolutePath)
    }
}
