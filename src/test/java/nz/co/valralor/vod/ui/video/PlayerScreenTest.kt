/*
 * Plays the second episode of Harbour Lights through the TV screens and checks the player:
 * pre-roll and mid-roll breaks, seek-bar marks, up next, play/pause, seeking, captions, a refused
 * video, the stop dialog, resuming for a signed-in viewer and returning from the background. Every
 * test goes through playSecondEpisode. It starts the app on data the test may have edited, and
 * returns the driver with the player activity once its window is in front. Assertions read the
 * player's media-state store and the messages the tracker, Adobe and Braze code write to the log
 * under their tags.
 */
package nz.co.valralor.vod.ui.video

import android.view.View
import com.valralor.android.tv.R
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.PlaybackState
import nz.co.valralor.vod.ui.widget.PlayerSeekBar
import app.config.UserSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fh.AccountState
import nz.co.minonia.common.model.account.UserInfo
import nz.co.minonia.common.model.state.PendingResume
import nz.co.valralor.vod.App
import nz.co.valralor.vod.models.account.MWAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.Shadows.shadowOf
import testing.AppDriver
import testing.FinishActivity
import stubs.server.ContentServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerScreenTest {
    @get:Rule val finish = FinishActivity()

    /** Opens the episodes of Harbour Lights and plays its second episode. */
    private fun playSecondEpisode(
        data: JsonObject = ContentServer.defaultData(),
        signIn: (() -> Unit)? = null,
    ): Pair<AppDriver, TvVideoPlayerActivity> {
        // The data is served as given, so any edits the caller made take effect for this start.
        val driver = AppDriver(data).start()
        // signIn runs after start but before any key is pressed, so the show page already sees a
        // signed-in viewer.
        signIn?.invoke()
        // Centre opens the home page's focused tile, the show.
        driver.press("DPAD_CENTER")
        driver.idleUntil { "Episodes" in driver.texts() }
        listOf("DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // This spoken description appears once the episode list has loaded.
        driver.idleUntil { "Harbour Lights, season 1, episode 2." in driver.texts() }
        // Signed in, the list starts on the first episode; otherwise the first arrow brings it there.
        listOfNotNull("DPAD_DOWN".takeIf { signIn == null }, "DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // player() finds nothing until the player's window is on top.
        driver.idleUntil { player(driver) != null }
        return driver to player(driver)!!
    }

    @Test
    fun anEpisodePlaysAfterItsPreRollWithItsAdBreaksOnTheSeekBar() {
        val (driver, player) = playSecondEpisode()
        driver.idleUntil { driver.texts().containsAll(listOf("Harbour Lights", "Episode 2", "24:00")) }

        // The pre-roll plays first, and the seek bar marks the breaks of the stand-in's VMAP.
        driver.idleUntil { "Ad 1 of 1" in driver.texts() }
        // The cue points come from the seek bar's private field: the pre-roll at 0 and one
        // mid-roll.
        assertEquals(listOf(0, 720), cuePoints(player.seekBar!!))
        // The pre-roll's interactive companion shows its page over the player, told where the ad
        // is, until the ad ends.
        val overlay = shadowOf(player.innovidWebView!!)
        // The wait needs both the web view on screen and a playback-update script, which is the
        // last script evaluated at that moment.
        driver.idleUntil { player.innovidWebView!!.isShown && "playback-update" in overlay.lastEvaluatedJavascript.orEmpty() }
        // The page is loaded from the stub server under the episode's pre-roll name, with its
        // parameters in the fragment.
        assertTrue(overlay.lastLoadedUrl.startsWith(driver.server.url() + "interactive/harbour-lights-s1e2-preroll-1#params="))
        driver.idleUntil { player.store.getMediaState().currentAdBreak() == null }
        // Once the break has ended, the web view is GONE, not merely covered.
        assertEquals(View.GONE, player.innovidWebView!!.visibility)

        driver.idle(5000)
        val position = player.store.getMediaState().calculateCurrentPositionMs()
        // After 5 s of idling past the pre-roll, the content position is between 4 and 6 s, and
        // the shown time is 00:04 or 00:05.
        assertTrue("position $position", position in 4000..6000)
        assertTrue(player.currentPositionText!!.text.toString(), player.currentPositionText!!.text in listOf("00:04", "00:05"))

        // The tracker hears the play, the pre-roll's pod and ad, the pod's end, and then positions of
        // the content.
        val reports = ShadowLog.getLogsForTag("Tracker").map { it.msg.substringBefore(" {") }
        // Reports from before the episode's play are dropped. Download and position reports are
        // filtered out, so the first four are the play and the pre-roll's events in order.
        val fromPlay = reports.drop(reports.indexOf("play episode"))
        assertEquals(listOf("play episode", "ad pod start", "ad break", "ad complete"),
            fromPlay.filter { it != "download" && it != "playback position" }.take(4))
        // single fails if the pod's end is reported twice or not at all.
        val podEnd = ShadowLog.getLogsForTag("Tracker").map { it.msg }.single { it.startsWith("ad pod complete") }
        assertTrue(podEnd, podEnd.startsWith("ad pod complete {episode=harbour-lights-s1e2, cue point=0, duration="))
        val positions = ShadowLog.getLogsForTag("Tracker").map { it.msg }.filter { it.startsWith("playback position") }
        // The last position report is 4000 or 5000 ms, which matches the position checked above.
        assertTrue(positions.toString(), positions.last() in listOf("playback position {position=4000}", "playback position {position=5000}"))
        // Adobe's media session: its start, play, the pre-roll's break and ad, and play again.
        val adobe = ShadowLog.getLogsForTag("Adobe").map { it.msg.substringBefore(" {") }
        // Messages before the session start are dropped, and so are configuration updates. The
        // second trackPlay follows the end of the break.
        assertEquals(listOf("trackSessionStart", "trackPlay", "trackEvent AdBreakStart", "trackEvent AdStart",
            "trackEvent AdComplete", "trackEvent AdBreakComplete", "trackPlay"),
            adobe.dropWhile { it != "trackSessionStart" }.filter { it != "updateConfiguration null" })
        // The engagement report of the stream's start names the episode and its channel.
        val started = ShadowLog.getLogsForTag("BrazeManager").map { it.msg }.single { "stream_started" in it }
        // The report is JSON text, so its fields are matched as substrings.
        assertTrue(started, "\"episode_id\": \"harbour-lights-s1e2\"" in started && "\"channel\"" in started)
    }

    @Test
    fun nearTheEndUpNextCountsDownAndThenPlaysTheNextEpisode() {
        val (driver, player) = playSecondEpisode()
        // Cue points known and no break running mean the pre-roll is over, so the seek lands in
        // the content.
        driver.idleUntil { player.store.getMediaState().cuePoints().isNotEmpty() && player.store.getMediaState().currentAdBreak() == null }
        // 1_440_000 ms is the episode's 24:00 length. Seeking 25 s before the end brings up Up
        // Next.
        player.store.handleEvent(Event.Seek(1_440_000L - 25_000L))
        driver.idleUntil { player.upNextContainer!!.isShown && player.upNextEpisodeTitle!!.text == "Episode 3" }
        driver.idle(3000)
        // 3 s later, the countdown's progress must have moved above 0.
        assertTrue(player.upNextCountdown!!.progress > 0)

        // The larger limit gives the countdown time to run out before episode 3 must be the
        // playing model.
        driver.idleUntil(30) { player.store.getMediaState().currentPlayingModelId().toString().contains("harbour-lights-s1e3") }
        driver.idleUntil { player.titleText!!.text == "Harbour Lights" && player.episodeSeasonText!!.text == "Episode 3" }
    }

    @Test
    fun anEpisodeOfAShowWithoutGenresPlays() {
        val data = ContentServer.defaultData()
        // The first show, whose second episode is played, gets an empty genres array. Reaching its
        // pre-roll shows that playback still starts.
        data.getAsJsonArray("shows")[0].asJsonObject.add("genres", com.google.gson.JsonArray())
        val (driver, _) = playSecondEpisode(data)
        driver.idleUntil { "Ad 1 of 1" in driver.texts() }
    }

    @Test
    fun playPausePausesTheVideoAndPlaysItAgain() {
        val (driver, player) = playSecondEpisode()
        driver.idleUntil { player.store.getMediaState().cuePoints().isNotEmpty() && player.store.getMediaState().currentAdBreak() == null }
        // The media key reaches the player without any control being focused.
        driver.press("MEDIA_PLAY_PAUSE")
        driver.idleUntil { player.store.getMediaState().playbackState() == PlaybackState.Paused }
        // The player view must agree with the store's state.
        assertTrue(!player.playerView!!.isPlaying)
        driver.press("MEDIA_PLAY_PAUSE")
        driver.idleUntil { player.store.getMediaState().playbackState() == PlaybackState.Started }
        assertTrue(player.playerView!!.isPlaying)
    }

    @Test
    fun aPlayerBackFromTheBackgroundReportsTheEndOfTheEpisodeOnce() {
        val (driver, player) = playSecondEpisode()
        driver.idleUntil { player.store.getMediaState().cuePoints().isNotEmpty() && player.store.getMediaState().currentAdBreak() == null }
        // This is the controller that started this very activity. It is used to drive its
        // lifecycle by hand.
        val controller = AppDriver.started.first { it.get() === player }
        // The activity is stopped and restarted before Up Next, so the end of the episode is
        // reached after a return from the background.
        controller.pause().stop()
        controller.restart().resume()
        player.store.handleEvent(Event.Seek(1_440_000L - 25_000L))
        driver.idleUntil { player.upNextContainer!!.isShown }
        driver.idle(3000)
        // A progress report with completed=true marks the end of the episode. Exactly one is
        // allowed.
        val ends = ShadowLog.getLogsForTag("Tracker").map { it.msg }.filter { it.startsWith("progress") && "completed=true" in it }
        assertEquals(ends.toString(), 1, ends.size)
    }

    @Test
    fun theAdsOfTheMidRollCountUpFromOne() {
        val (driver, player) = playSecondEpisode()
        driver.idleUntil { player.store.getMediaState().cuePoints().isNotEmpty() && player.store.getMediaState().currentAdBreak() == null }
        // 715_000 ms is 5 s short of the mid-roll's cue point at 720 s, so playback soon enters
        // that break, whose two ads are counted from 1.
        player.store.handleEvent(Event.Seek(715_000L))
        driver.idleUntil(20) { "Ad 1 of 2" in driver.texts() }
        driver.idleUntil(20) { "Ad 2 of 2" in driver.texts() }
    }

    @Test
    fun fastForwardStepsThirtySecondsOnAndRewindBack() {
        val (driver, player) = playSecondEpisode()
        // Waiting for a break to start and then end skips the pre-roll, so the positions measured
        // belong to the content.
        driver.idleUntil { player.store.getMediaState().currentAdBreak() != null }
        driver.idleUntil { player.store.getMediaState().currentAdBreak() == null }
        driver.idle(5000)
        val before = player.store.getMediaState().calculateCurrentPositionMs()
        // The position is read straight after the key, with no idle, so the step is applied during
        // the press.
        driver.press("MEDIA_FAST_FORWARD")
        val after = player.store.getMediaState().calculateCurrentPositionMs()
        // One press moves 30 s on. The range allows for the time playback runs during the step.
        assertTrue("$before -> $after", after - before in 29_000L..33_000L)
        // Fast forward leaves the focus on the forward control.
        assertTrue(player.forwardControl!!.isFocused)

        driver.press("MEDIA_REWIND")
        // Rewind takes the step back, to between 1 s before and 4 s after the earlier position.
        assertTrue(player.store.getMediaState().calculateCurrentPositionMs() in before - 1000..before + 4000)
    }

    @Test
    fun captionsChosenFromCcAreRememberedForTheVideo() {
        val (driver, player) = playSecondEpisode()
        // The CC button has nothing to list until the stream's captions are known.
        driver.idleUntil { player.store.getMediaState().availableCaptions().isNotEmpty() }
        player.ccButton!!.performClick()
        driver.idle()
        // The choices open in an AlertDialog, and item 0 is the track whose language is en.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        driver.idle()
        // The chosen track is kept as lastCaptionFormat, and captioning is switched on in the
        // player view.
        assertEquals("en", player.lastCaptionFormat!!.language())
        assertTrue(player.playerView!!.closedCaptioningController.isCaptioningOn)
    }

    @Test
    fun aVideoThePlatformRefusesShowsItIsNotAvailableAndGoesBackToTheShow() {
        val data = ContentServer.defaultData()
        // geoblock is set on the second episode of the first season, the one that
        // playSecondEpisode plays.
        data.getAsJsonArray("shows")[0].asJsonObject.getAsJsonArray("seasons")[0].asJsonObject
            .getAsJsonArray("episodes")[1].asJsonObject.addProperty("geoblock", true)
        val (driver, player) = playSecondEpisode(data)
        driver.idleUntil { "This video is not available." in driver.texts() }
        assertTrue(player.store.getMediaState().playbackState() is PlaybackState.Error)
        // Down and centre press the error dialog's button that leaves the player.
        listOf("DPAD_DOWN", "DPAD_CENTER").forEach(driver::press)
        // player() returns null once no window holds the player's root view.
        driver.idleUntil { player.isFinishing && player(driver) == null }
    }

    @Test
    fun backAsksToStopAndStoppingLeavesThePlayer() {
        val (driver, player) = playSecondEpisode()
        // 24:00 on screen means the episode's length is known before back is pressed.
        driver.idleUntil { "24:00" in driver.texts() }
        driver.press("BACK")
        driver.idleUntil { "Stop watching?" in driver.texts() }
        // The dialog opens with Stop, its primary button, focused.
        driver.press("DPAD_CENTER")
        driver.idleUntil { player.isFinishing && player(driver) == null }
        // The show's episode list is in front again.
        assertTrue("Harbour Lights, season 1, episode 2." in driver.texts())
        // Where the viewer left the episode goes to the tracker, for resuming it.
        val progress = ShadowLog.getLogsForTag("Tracker").map { it.msg }.filter { it.startsWith("progress") }
        // Stopping sends exactly one progress report, for this episode with a position.
        assertTrue(progress.toString(), progress.single().startsWith("progress {episode=harbour-lights-s1e2, position="))
        // Adobe's media session ends.
        assertEquals("trackSessionEnd", ShadowLog.getLogsForTag("Adobe").last().msg)
    }

    @Test
    fun aSignedInViewerResumesTheEpisodeWhereTheyLeftItAfterThePreRoll() {
        val data = ContentServer.defaultData()
        // The viewer's saved position in this episode is 800. The store turns it into the 800_000
        // ms checked below.
        data.getAsJsonObject("watchStates").add("viewer", JsonParser.parseString(
            """{"harbour-lights": [{"videoId": "harbour-lights-s1e2", "currentPosition": 800, "isComplete": false}]}"""))
        // The sign-in runs inside playSecondEpisode, after start and before the show opens.
        val (driver, player) = playSecondEpisode(data) {
            UserSession.userInfo = UserInfo("viewer", "", "", "", "Viewer")
            App.accountApi.stateSubject.onNext(AccountState.LoggedIn(MWAccount()))
        }
        driver.idleUntil { player.store.getMediaState().currentAdBreak() != null }
        // The resume is held until the pre-roll ends, as PendingResume of 800_000 ms with true.
        assertEquals(PendingResume.create(800_000, true), player.store.getMediaState().pendingResumeOnAdBreakCompleted())
        driver.idleUntil { player.store.getMediaState().currentAdBreak() == null }
        driver.idle(2000)
        val position = player.store.getMediaState().calculateCurrentPositionMs()
        // 2 s after the pre-roll, the position is between 800 s and 803 s, so the content started
        // at the saved place.
        assertTrue("position $position", position in 800_000L..803_000L)
        // The mid-roll before the resumed position is passed, not played.
        driver.idle(5000)
        assertEquals(null, player.store.getMediaState().currentAdBreak())

        // Leaving the episode loads the viewer's watch states again.
        val loads = driver.server.calls().count { "watch-states" in it }
        player.finish()
        driver.idleUntil { driver.server.calls().count { "watch-states" in it } > loads }
    }

    @After
    fun logOut() {
        // UserSession is static and one test signs in, so it is cleared after each test.
        UserSession.userInfo = null
    }

    @Test
    fun aPlayerSentToTheBackgroundResumesWhereItWas() {
        val (driver, player) = playSecondEpisode()
        driver.idleUntil { player.store.getMediaState().currentAdBreak() != null }
        driver.idleUntil { player.store.getMediaState().currentAdBreak() == null }
        // 20 s of content play before the activity goes to the background.
        driver.idle(20_000)
        val controller = AppDriver.started.first { it.get() === player }
        controller.pause().stop()
        driver.idle(60_000)
        val saved = player.store.getMediaState()
        assertEquals(PlaybackState.Paused, saved.playbackState())
        // A minute in the background leaves the saved position at 19 to 21 s.
        assertTrue("saved ${saved.relativePositionMs()}", saved.relativePositionMs() in 19_000L..21_000L)

        controller.restart().start().resume()
        driver.idle(2000)
        val resumed = player.store.getMediaState()
        assertEquals(PlaybackState.Started, resumed.playbackState())
        // After restart, start and resume, 2 s of play put the position between 20 and 24 s.
        assertTrue("resumed ${resumed.calculateCurrentPositionMs()}", resumed.calculateCurrentPositionMs() in 20_000L..24_000L)
    }

    @Test
    fun aPlayerLeftInTheBackgroundForLongAsksBeforeResuming() {
        val (driver, player) = playSecondEpisode()
        driver.idleUntil { player.store.getMediaState().playbackState() == PlaybackState.Started }
        val controller = AppDriver.started.first { it.get() === player }
        controller.pause().stop()
        // Unlike the 60 s above, 31 minutes in the background makes the player ask before it
        // resumes.
        driver.idle(31 * 60_000L)
        controller.restart().start().resume()
        driver.idleUntil { "Carry on where you left off?" in driver.texts() }
        assertEquals(PlaybackState.ConfirmingResume, player.store.getMediaState().playbackState())
    }

    /** The player, when its window is in front. */
    private fun player(driver: AppDriver): TvVideoPlayerActivity? =
        // The player's window, also behind a dialog of its own.
        driver.windows().asReversed().firstNotNullOfOrNull { it.findViewById<View>(R.id.player_root)?.context as? TvVideoPlayerActivity }

    /**
     * cuePoints is private to PlayerSeekBar, so it is read by reflection. Renaming that field
     * makes getDeclaredField throw NoSuchFieldException.
     */
    private fun cuePoints(seekBar: PlayerSeekBar): List<Int> =
        PlayerSeekBar::class.java.getDeclaredField("cuePoints").apply { isAccessible = true }.get(seekBar) as List<Int>
}
