/*
 * Calls the show repository directly, on the instance the running app's component provides. It
 * checks how its flow reports a found show, an HTTP error and an unreachable server.
 */
package app.show.network

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import nz.co.minonia.common.model.result.Result
import nz.co.valralor.vod.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.FinishActivity

@RunWith(RobolectricTestRunner::class)
class ShowRepositoryErrorTest {
    @get:Rule val finish = FinishActivity()

    @Test
    fun errorAnswersAndAnUnreachableServerEndInResultError() {
        // start() brings up the app and the stub server the repository talks to. The driver is
        // used again only to stop that server.
        val driver = AppDriver().start()
        val repository = App.instance.component.showRepositoryProvider.get()

        val found = runBlocking { repository.getShow("harbour-lights").toList() }
        // The flow emits Loading before its outcome, so the error cases read last().
        assertEquals(Result.Loading, found[0])
        assertEquals("Harbour Lights", (found[1] as Result.Success).data?.name)

        val missing = runBlocking { repository.getShow("no-such-show").toList() }.last() as Result.Error
        // A 404 answer keeps its status code and does not count as a network error.
        assertEquals(404, missing.code)
        assertFalse(missing.isNetworkError())

        driver.server.stop()
        // With nothing listening, the error carries no code and counts as a network error.
        val unreachable = runBlocking { repository.getShow("harbour-lights").toList() }.last() as Result.Error
        assertEquals(null, unreachable.code)
        assertTrue(unreachable.isNetworkError())
    }
}
