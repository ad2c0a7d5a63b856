/*
 * Declares the hooks an analytics backend implements, one abstract method for each page view,
 * click, sign-in step or playback moment, so callers report through this type and never name the
 * backend. Within this document, PlaybackStatsObserver drives the playback methods from the
 * player's events and states, and the notes below follow the values it passes.
 */
package analytics

import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.Broadcast
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.state.CurrentPlayingAd
import nz.co.minonia.common.model.state.UpNextRequest
import reactive.EventSource

/**
 * What an analytics service is told of the user's pages, clicks, sign-ins and playback.
 */
abstract class AnalyticsEventListener {
    abstract fun consentFlow(): EventSource<List<String>>

    abstract fun trackSignIn(isFacebook: Boolean)

    abstract fun trackSignOut()

    abstract fun trackRegistrationComplete()

    abstract fun requestIdentitySync()

    abstract fun trackHomePage()

    abstract fun trackSearchPage()

    abstract fun trackWatchlistPage()

    abstract fun trackHelpPage()

    abstract fun trackCategoriesPage()

    abstract fun trackLoginEmailPage()

    abstract fun trackLoginExistingPage()

    abstract fun trackForgotPasswordPage()

    abstract fun trackLoginFailed(isFacebook: Boolean)

    abstract fun trackBeltItemSelected(pageName: String, position: Int, title: String?, belt: Belt, targetName: String)

    abstract fun trackHomeBeltItemSelected(position: Int, title: String?, belt: Belt, targetName: String)

    abstract fun trackShowLanding(show: Show?, source: String?)

    abstract fun trackShowEpisodes(showName: String?)

    abstract fun trackLiveTvPage()

    abstract fun trackWatchlistAdd(moduleName: String?, showName: String)

    abstract fun trackWatchlistRemove(moduleName: String?, showName: String)

    abstract fun trackNavLiveTv(locURL: String, channel: String?)

    abstract fun trackEpisodeEasyWatch(episode: Episode?, moduleName: String?)

    abstract fun trackEasyWatchHome(showTitle: String?, showId: String?)

    abstract fun trackContinueWatchingBeltItemSelected(position: Int, showTitle: String, belt: Belt)

    abstract fun trackWatchLiveButton(locURL: String, channel: String?)

    /**
     * PlaybackStatsObserver calls this on MediaLoaded. isResumed is true only when the state has a
     * pending resume position, and the up-next request is built from that same state.
     */
    abstract fun trackVideoPlaybackInitiated(episode: EpisodeVideoModel, isResumed: Boolean, upNextRequest: UpNextRequest?)

    abstract fun trackVideoAdComplete(episode: Episode)

    abstract fun trackVideoAdPodComplete(episode: Episode)

    /**
     * Called on AdStarted. position is the ad's index within the current break, or 1 when the
     * state has no break.
     */
    abstract fun trackVideoAdStart(episode: Episode, ad: CurrentPlayingAd?, position: Int)

    /**
     * isPreRoll is true only when the break starts at content position 0, and loopNum falls back
     * to 0 with no current break. For example, a break at 0 ms with index 2 arrives as (2,
     * duration, episode, true).
     */
    abstract fun trackVideoAdPodStart(loopNum: Int, duration: Long, episode: Episode, isPreRoll: Boolean)

    abstract fun trackVideoProgress(position: Long)

    /**
     * Called when playback starts outside an ad break, and again after a break completes if the
     * player is still started, so one episode can report several content starts.
     */
    abstract fun trackVideoContentStarted(vm: EpisodeVideoModel)

    /**
     * completed is true only for PlaybackEnd. A StopPlaying event, or a local player detaching
     * while it is destroyed, reports false, with the position the state computes at that moment.
     */
    abstract fun trackVideoStop(episode: EpisodeVideoModel, position: Long, completed: Boolean)

    abstract fun trackVideoPaused(vm: EpisodeVideoModel)

    abstract fun trackPlaybackError(throwable: Throwable)

    abstract fun trackUpNextScreen(isComingUp: Boolean, vm: EpisodeVideoModel)

    abstract fun trackLiveStreamInitiated(broadcastContent: Broadcast, completed: Boolean?)

    abstract fun trackLiveStreamPlay()

    abstract fun trackLiveStreamPaused()

    abstract fun trackLiveStreamProgress()

    abstract fun trackLiveStreamVideoStop(completed: Boolean)
}
