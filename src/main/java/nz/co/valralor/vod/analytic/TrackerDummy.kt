/*
 * Implements the Tracker callbacks shown here with empty bodies, so code holding a Tracker can
 * report video, ad, Chromecast, navigation, login and notification events and nothing is recorded
 * or sent. No method keeps state or returns a value, so calls can come in any order and any number
 * of times.
 */
package nz.co.valralor.vod.analytic

import nz.co.minonia.common.model.BroadcastMediaModel
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.valralor.vod.models.FaqItem
import nz.co.valralor.vod.models.Genre
import nz.co.valralor.vod.models.Section
import nz.co.valralor.vod.models.Show
import nz.co.valralor.vod.models.ShowPage
import nz.co.minonia.common.model.state.UpNextRequest
import nz.co.minonia.common.model.MediaModel

/**
 * Used where a Tracker is required but no analytics should happen; swapping it for a real Tracker
 * needs no change at call sites.
 */
class TrackerDummy : Tracker {
    /**
     * Every argument is ignored, so a null episode or upNextRequest has no effect.
     */
    override fun trackVideoAdPodStart(episode: Episode?, creativeId: Int, isAutoPlay: Boolean, podIndex: Int, upNextRequest: UpNextRequest?) {
    }
    override fun trackVideoAdPodEnd(episode: Episode?, creativeId: Int, isAutoPlay: Boolean, podIndex: Int, podDuration: Long, upNextRequest: UpNextRequest?) {
    }
    override fun trackVideoContentStarted(model: EpisodeVideoModel, upNextRequest: UpNextRequest?) {
    }
    override fun trackVideoPaused(model: EpisodeVideoModel) {
    }
    override fun trackVideoBackgrounded(model: EpisodeVideoModel, contentPosition: Long) {
    }
    override fun trackChromecastVideoPlaybackInitiated(model: EpisodeVideoModel) {
    }
    override fun trackChromecastVideoStarted(model: EpisodeVideoModel?) {
    }
    override fun trackVideoStop(model: EpisodeVideoModel, contentPosition: Long, upNextRequest: UpNextRequest?) {
    }
    /**
     * The throwable is dropped here, so playback errors are not surfaced through this tracker.
     */
    override fun trackVideoPlaybackError(errorDomain: String?, throwable: Throwable) {
    }
    override fun trackVideoAdStart(model: Episode?, adId: Int, isAutoPlay: Boolean) {
    }
    override fun trackVideoPlaybackInitiated(model: EpisodeVideoModel, upNextRequest: UpNextRequest?) {
    }
    /**
     * Periodic calls with currentPos are ignored, so frequent calls do no work.
     */
    override fun trackVideoWatchedPeriodically(model: MediaModel, currentPos: Int) {
    }
    override fun trackUpNext(durationSecs: Long, isEnabled: Boolean, upNextModel: EpisodeVideoModel?) {
    }
    override fun trackDashboard(){}
    /**
     * The row, col, section and content arguments are discarded, and null section or show is
     * accepted.
     */
    override fun trackDashboardShowClicked(
        row: Int,
        col: Int,
        section: Section?,
        content: Show?
    ) {}
    override fun trackShowPage(model: ShowPage?) {}
    override fun trackLoginFailure(newSocialNetwork: Boolean, error: Throwable?) {}
    override fun trackLoginSuccess(newSocialNetwork: Boolean) {}
    override fun trackRegistrationFailure(newSocialNetwork: Boolean) {}
    override fun trackRegistrationSuccess(newSocialNetwork: Boolean) {}
    override fun trackEditProfilePage() {}
    /**
     * The Int parameter keeps the name isSubscribeGigya and is unused.
     */
    override fun trackErrorMessage(isSubscribeGigya: Int) {}
    override fun trackGenreBrowsed(genre: Genre?) {}
    override fun trackEpisodePage(model: Episode?) {}
    override fun trackNotificationOpened(model: String?) {}
    override fun trackNotificationState(enabled: Boolean) {}
    override fun trackHelpPage() {}
    override fun trackLiveStreamPlay(model: BroadcastMediaModel) {}
    override fun trackLogout() {}
    override fun trackMoreShowSelected(model: Show?) {}
    override fun trackRegistrationScreen(which: Int) {}
    override fun trackRegistrationImageSwiped(which: Int) {}
    override fun trackSearchFieldUsed(){}
    override fun trackSearchLandingPage() {}
    override fun trackSettingsPage() {}
    override fun trackVideoDetailOpened(model: Show?) {}
    override fun trackHeroItemSelected(content: Show?) {}
    override fun trackFaqOpened(content: FaqItem?) {}
    override fun trackFinishWatchItemSelected(section: Int) {}
}
