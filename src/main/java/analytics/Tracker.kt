package analytics

import logging.Logger
import nz.co.minonia.common.model.Belt

/**
 * What the user does, reported as named events with their details.
 */
class Tracker {
    fun trackResume() = track("resume")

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

    private fun track(event: String, vararg details: Pair<String, Any?>) {
        Logger.log(1, "Tracker", "$event ${details.toMap()}", null)
    }
}
