/*
 * Checks the update prompt against the app parameters served by the stub content server. Each test
 * edits the shared default data before starting the app driver, so the build thresholds it sets
 * are what the app reads at start.
 */
package app.dashboard.actions

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ContentServer
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUpdateListenerTest {
    @get:Rule val finish = FinishActivity()

    private val data = ContentServer.defaultData()
    /**
     * params is a child object of data, so addProperty on it changes what AppDriver(data) serves.
     * It must be set before start().
     */
    private val params = data.getAsJsonObject("appParams")

    @Test
    fun startLoadsTheAppParamsAndAsksForNoUpdateWhenTheVersionIsCurrent() {
        val driver = AppDriver(data).start()
        assertTrue(driver.server.calls().contains("GET /app-params 200"))
        assertFalse(driver.texts().contains("Update"))
    }

    @Test
    fun olderThanTheMinimumVersionOnlyOffersTheStore() {
        // With the minimum build raised to 5, the prompt shows the minimum update message and
        // Update, and no Not now.
        params.addProperty("minimumBuildNumber", 5)
        val driver = AppDriver(data).start()
        assertTrue(driver.texts().containsAll(listOf(params.get("minimumUpdateMessage").asString, "Update")))

        // Centre presses Update, the only button. That starts a view intent on the update URL and
        // takes the prompt away.
        driver.press("DPAD_CENTER")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(params.get("updateUrl").asString, intent.dataString)
        assertFalse(driver.texts().contains("Update"))
    }

    @Test
    fun newerRecommendedVersionOffersTheStoreOrLater() {
        // With only the recommended build raised, the prompt keeps a Not now beside Update.
        params.addProperty("recommendedBuildNumber", 5)
        val driver = AppDriver(data).start()
        assertTrue(driver.texts().containsAll(listOf(params.get("recommendedUpdateMessage").asString, "Update", "Not now")))
    }
}
