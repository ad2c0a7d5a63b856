/*
 * Drives the Categories screen by D-pad: the genre list, the grid narrowed to one genre, and a
 * tile that opens its show page, checked against the stub server's calls. The second test moves
 * the only Kids show to Drama in the default data before start, so the Kids grid has no tile.
 */
package app.ui.categories

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.google.gson.JsonParser
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ContentServer
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoriesScreenTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun choosingAGenreShowsOnlyItsShowsWhichOpenTheirPage() {
        val driver = AppDriver().start()
        // Into the drawer, up to Categories.
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
        // Kids is the last genre, so its label means the list has loaded.
        driver.idleUntil { "Kids" in driver.texts() }
        assertTrue(driver.texts().containsAll(listOf("All shows", "Drama", "Comedy", "Documentary", "Kids")))

        // Right lands on the last channel's button; two up is Kids, whose one show is the only tile.
        listOf("DPAD_RIGHT", "DPAD_UP", "DPAD_UP").forEach(driver::press)
        // All Kids appears on focus alone, with no centre press on the genre.
        driver.idleUntil { "All Kids" in driver.texts() }
        // Two rights cross from the genre list into the grid, onto its single tile. Centre opens
        // it.
        listOf("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Little Explorers" in driver.texts() }
        // The show page must have fetched that show by its slug, with a 200 answer.
        assertTrue(driver.server.calls().toString(), driver.server.calls().contains("GET /shows/little-explorers 200"))
    }

    @Test
    fun aGenreWithoutShowsShowsAnEmptyGrid() {
        val data = ContentServer.defaultData()
        // Little Explorers, the one show in Kids, moves to Drama.
        data.getAsJsonArray("shows").map { it.asJsonObject }.single { it["name"].asString == "Little Explorers" }
            .add("genres", JsonParser.parseString("""["drama"]"""))
        val driver = AppDriver(data).start()
        listOf("DPAD_LEFT", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_CENTER").forEach(driver::press)
        driver.idleUntil { "Kids" in driver.texts() }
        listOf("DPAD_RIGHT", "DPAD_UP", "DPAD_UP").forEach(driver::press)
        driver.idleUntil { "All Kids" in driver.texts() }
        // One more idle lets any pending load of the grid finish before the tile's absence is
        // checked.
        driver.idle()
        assertTrue(driver.texts().toString(), "Little Explorers" !in driver.texts())
    }
}
