package analytics

import logging.Logger
import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.Show

/**
 * What the user does, reported as named events with their details.
 */
class Tracker {
    fun trackResume() = track("resume")

    fun trackScreenView() = track("screen view")

    fun onHelpScreenShown() = track("help")

    fun trackLogout() = track("logout")

    fun trackLogin() = track("login")

    fun onLoginClosed() = track("login closed")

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

    fun trackPlay(episode: Episode?, source: String?) =
        track("play", "show" to episode?.showTitle, "episode" to episode?.videoId, "source" to source)

    fun openShow(show: Show?, source: String?) =
        track("open show", "show" to show?.name, "id" to show?.id, "source" to source)

    /** A show was taken off the watchlist from [pageName]. */
    fun openSearchResult(pageName: String, showName: String) =
        track("watchlist remove", "page" to pageName, "show" to showName)

    /** A show was put on the watchlist from [pageName]. */
    fun showSearchResults(pageName: String, showName: String) =
        track("watchlist add", "page" to pageName, "show" to showName)

    fun openSearch(showName: String) = track("open episodes", "show" to showName)

    fun onSearchResumed() = track("search")

    fun onSearchQueryChanged() = track("search query changed")

    fun onCharacterDeleted() = track("search character deleted")

    private fun track(event: String, vararg details: Pair<String, Any?>) {
        Logger.log(1, "Tracker", "$event ${details.toMap()}", null)
    }
}
