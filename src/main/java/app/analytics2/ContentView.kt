/*
 * Defines the callbacks a content screen exposes for playback, navigation, watchlist, search, ad
 * and lifecycle events. Its methods take screen-level values such as episodes, belts, broadcasts
 * and show names rather than raw views. It holds no state and sets no call order. Only
 * getRecentSearches returns data, as a stream that implementers supply.
 */
package app.analytics2

import io.reactivex.rxjava3.core.Observable
import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.Broadcast
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.state.CurrentPlayingAd
import nz.co.minonia.common.model.state.UpNextRequest

interface ContentView {

    fun onProgress(episode: EpisodeVideoModel, progress: Long, isCompleted: Boolean)

    fun refresh()

    fun openExternalLink(url: String, title: String)

    fun openUrl(url: String, title: String)

    fun trackEvent(event: String, params: String)

    fun onAddedToWatchlist(pageName: String, showName: String)

    fun onDownload(video: EpisodeVideoModel)

    fun shareEpisode(episode: Episode, subtitle: String)

    fun showUpNext()

    fun openBelt(categoryName: String, position: Int, categoryType: String?, belt: Belt, searchHidden: String)

    fun onNavigateBack()

    fun onWatchedChanged(watched: Boolean, episode: EpisodeVideoModel)

    fun openCategory(category: Int, beltName: String, belt: Belt, period: String)

    fun openEpisode(episode: Episode)

    fun onEpisodeClicked(episodeVideo: EpisodeVideoModel)

    /**
     * Gives the recent search terms as an Observable rather than a plain list, so callers
     * subscribe to the result instead of reading it at once.
     */
    fun getRecentSearches(): Observable<List<String>>

    fun onBackPressed()

    fun onLogout()

    fun onPlayerError()

    fun onError(error: Throwable)

    fun onEpisodesOpened(showName: String)

    fun playEpisode(episodeVideoModel: EpisodeVideoModel, doAdd: Boolean, param: UpNextRequest)

    fun onPlaybackPosition(param: Int, param2: Long, episode: Episode, isLive: Boolean)

    fun onRetry()

    fun onPlayerReady()

    fun onEpisodeOpened(episode: Episode)

    fun setFullscreen(param: Boolean)

    fun onSessionExpired()

    /**
     * The ad argument is nullable, so implementers must handle a break reported without a current
     * ad.
     */
    fun onAdBreak(episode: Episode, param: CurrentPlayingAd?, position: Int)

    fun seekTo(ms: Long)

    fun onPause()

    /**
     * isLive is a nullable Boolean, which leaves a third case where liveness is not stated.
     */
    fun onBroadcastChanged(broadcast: Broadcast, isLive: Boolean?)

    fun onRemovedFromWatchlist(pageName: String, showName: String)

    fun onResume()

    fun setMuted(muted: Boolean)

    fun setLive(live: Boolean)

    fun onClose()

    fun onStart()

    fun onStop()

    fun dismissDialog()

    fun openBeltPage(position: Int, type: String, belt: Belt)

    /**
     * Both arguments are nullable, so a show can be opened without an episode id, or with no show
     * object at all.
     */
    fun openShow(show: Show?, episodeId: String?)
}
