/*
 * Turns each user action and player callback into one named event with key-value details and
 * writes it to the app log. Every method, whether its own or a ContentView override, funnels into
 * the private track, so adding an event takes one call with a name and some pairs. The segments
 * subject is the only state the class holds.
 */
package analytics

import app.analytics2.ContentView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger
import nz.co.minonia.common.model.Broadcast
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.state.CurrentPlayingAd
import nz.co.minonia.common.model.state.UpNextRequest
import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.Show

/**
 * What the user does, reported as named events with their details.
 */
class Tracker : ContentView {
    /**
     * Uses the same event name as onResume, so the log cannot tell the two apart by name.
     */
    fun trackResume() = track("resume")

    fun trackScreenView() = track("screen view")

    fun onHelpScreenShown() = track("help")

    /**
     * Logs the same "logout" event as onLogout, while onSignOut logs a separate "sign out" name.
     */
    fun trackLogout() = track("logout")

    fun trackLogin() = track("login")

    fun onLoginClosed() = track("login closed")

    fun onSignOut() = track("sign out")

    fun trackLiveTvOpened(pageName: String, channelName: String) =
        track("live tv opened", "page" to pageName, "channel" to channelName)

    fun trackShowSelected(beltPosition: Int, showName: String, belt: Belt, label: String) =
        track("show selected", "belt" to belt.title, "position" to beltPosition, "show" to showName, "label" to label)

    fun trackChannelSelected(pageName: String, beltPosition: Int, channelName: String, belt: Belt, label: String) =
        track("channel selected", "page" to pageName, "belt" to belt.title, "position" to beltPosition, "channel" to channelName, "label" to label)

    fun trackEpisodeSelected(beltPosition: Int, episodeId: String, belt: Belt) =
        track("episode selected", "belt" to belt.title, "position" to beltPosition, "episode" to episodeId)

    fun trackSpotlightPlay(showName: String, videoId: String) =
        track("spotlight play", "show" to showName, "video" to videoId)

    fun trackSpotlightLive(pageName: String, channelId: String) =
        track("spotlight live", "page" to pageName, "channel" to channelId)

    fun trackAddToWatchlist(pageName: String, showName: String) =
        track("add to watchlist", "page" to pageName, "show" to showName)

    fun trackRemoveFromWatchlist(pageName: String, showName: String) =
        track("remove from watchlist", "page" to pageName, "show" to showName)

    /**
     * A null episode still logs, with show and episode as null. For example, trackPlay(null,
     * "home") writes play {show=null, episode=null, source=home}.
     */
    fun trackPlay(episode: Episode?, source: String?) =
        track("play", "show" to episode?.showTitle, "episode" to episode?.videoId, "source" to source)

    /**
     * show may be null, and then both its name and its id log as null.
     */
    override fun openShow(show: Show?, episodeId: String?) =
        track("open show", "show" to show?.name, "id" to show?.id, "episode" to episodeId)

    /** A show was taken off the watchlist from [pageName]. */
    override fun onRemovedFromWatchlist(pageName: String, showName: String) =
        track("watchlist remove", "page" to pageName, "show" to showName)

    /** A show was put on the watchlist from [pageName]. */
    override fun onAddedToWatchlist(pageName: String, showName: String) =
        track("watchlist add", "page" to pageName, "show" to showName)

    override fun onEpisodesOpened(showName: String) = track("open episodes", "show" to showName)

    fun onSearchResumed() = track("search")

    fun onSearchQueryChanged() = track("search query changed")

    fun onCharacterDeleted() = track("search character deleted")

    /** The audience segments the ad requests carry; none until the analytics report some. */
    val segments: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(ArrayList())

    override fun getRecentSearches(): Observable<List<String>> = segments

    /** Where the viewer left [mediaModel], for resuming it. */
    override fun onProgress(mediaModel: EpisodeVideoModel, positionMs: Long, endOfVideo: Boolean) =
        track("progress", "episode" to mediaModel.mediaId(), "position" to positionMs, "completed" to endOfVideo)

    /**
     * Uses the same "pause" name as the no-argument onPause, but this overload adds the episode's
     * media id.
     */
    fun onPause(mediaModel: EpisodeVideoModel) = track("pause", "episode" to mediaModel.mediaId())

    /**
     * The onPlaybackPosition override below logs the same name with the episode and the live flag
     * as well. This overload carries the position alone.
     */
    fun onPlaybackPosition(positionMs: Long) = track("playback position", "position" to positionMs)

    fun onAdBreakComplete(episode: Episode) = track("ad complete", "episode" to episode.videoId)

    fun onAdPodStart(cuePointIndex: Int, startPosition: Long, episode: Episode, isAutoPlay: Boolean) =
        track("ad pod start", "episode" to episode.videoId, "cue point" to cuePointIndex, "position" to startPosition)

    /**
     * The up-next request goes in as the object itself, so the log shows whatever its toString
     * gives.
     */
    fun onAdPodComplete(cuePointIndex: Int, durationMs: Long, episode: Episode, upNextRequest: UpNextRequest) =
        track("ad pod complete", "episode" to episode.videoId, "cue point" to cuePointIndex, "duration" to durationMs, "up next" to upNextRequest)

    /**
     * doAdd is logged under the key "cast".
     */
    override fun playEpisode(episodeVideoModel: EpisodeVideoModel, doAdd: Boolean, param: UpNextRequest) =
        track("play episode", "episode" to episodeVideoModel.mediaId(), "cast" to doAdd, "up next" to param)

    override fun onPlaybackPosition(param: Int, param2: Long, episode: Episode, isLive: Boolean) =
        track("playback position", "position" to param2, "episode" to episode.videoId, "live" to isLive)

    /**
     * A null ad logs its id as null rather than skipping the event.
     */
    override fun onAdBreak(episode: Episode, param: CurrentPlayingAd?, position: Int) =
        track("ad break", "episode" to episode.videoId, "ad" to param?.adId, "position" to position)

    override fun onDownload(video: EpisodeVideoModel) = track("download", "episode" to video.mediaId())
    override fun onWatchedChanged(watched: Boolean, episode: EpisodeVideoModel) =
        track("watched", "episode" to episode.mediaId(), "watched" to watched)
    override fun onEpisodeClicked(episodeVideo: EpisodeVideoModel) = track("episode clicked", "episode" to episodeVideo.mediaId())
    override fun openEpisode(episode: Episode) = track("open episode", "episode" to episode.videoId)
    override fun onEpisodeOpened(episode: Episode) = track("episode opened", "episode" to episode.videoId)
    override fun shareEpisode(episode: Episode, subtitle: String) = track("share", "episode" to episode.videoId)
    /**
     * Only the live flag goes into the event, and that flag may itself be null.
     */
    override fun onBroadcastChanged(broadcast: Broadcast, isLive: Boolean?) = track("broadcast", "live" to isLive)
    override fun openBelt(categoryName: String, position: Int, categoryType: String?, belt: Belt, searchHidden: String) =
        track("open belt", "belt" to belt.title, "position" to position, "category" to categoryName)
    override fun openBeltPage(position: Int, type: String, belt: Belt) = track("open belt page", "belt" to belt.title, "position" to position)
    override fun openCategory(category: Int, beltName: String, belt: Belt, period: String) =
        track("open category", "category" to category, "belt" to beltName)
    override fun openExternalLink(url: String, title: String) = track("external link", "url" to url)
    override fun openUrl(url: String, title: String) = track("open url", "url" to url)
    /**
     * The caller's event string becomes the event name directly, and params goes in as a single
     * string detail.
     */
    override fun trackEvent(event: String, params: String) = track(event, "params" to params)
    /**
     * The throwable is logged through toString, which gives its class name followed by its message
     * when it has one.
     */
    override fun onError(error: Throwable) = track("error", "error" to error.toString())
    override fun seekTo(ms: Long) = track("seek", "position" to ms)
    override fun setFullscreen(param: Boolean) = track("fullscreen", "on" to param)
    override fun setMuted(muted: Boolean) = track("muted", "on" to muted)
    override fun setLive(live: Boolean) = track("live", "on" to live)
    override fun refresh() = track("refresh")
    override fun showUpNext() = track("up next")
    override fun onNavigateBack() = track("navigate back")
    override fun onBackPressed() = track("back")
    override fun onLogout() = track("logout")
    override fun onPlayerError() = track("player error")
    override fun onRetry() = track("retry")
    override fun onPlayerReady() = track("player ready")
    override fun onSessionExpired() = track("session expired")
    override fun onPause() = track("pause")
    override fun onResume() = track("resume")
    override fun onClose() = track("close")
    override fun onStart() = track("start")
    override fun onStop() = track("stop")
    override fun dismissDialog() = track("dismiss dialog")

    /**
     * toMap keeps the pairs in the order given, so details print in call order, and a repeated key
     * would keep only its last value. The line written is the event name followed by the map's
     * {key=value, ...} form, logged at level 1 under the tag Tracker with no throwable.
     */
    private fun track(event: String, vararg details: Pair<String, Any?>) {
        Logger.log(1, "Tracker", "$event ${details.toMap()}", null)
    }
}
