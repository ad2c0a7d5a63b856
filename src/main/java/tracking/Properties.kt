/*
 * Builds the Braze properties of a stream event from the user id and whichever of episode and
 * broadcast are given.
 */
package tracking

import com.braze.models.outgoing.BrazeProperties
import nz.co.minonia.common.model.Broadcast
import nz.co.minonia.common.model.Episode

/**
 * What a stream event says of the user and of the episode or broadcast watched.
 */
fun properties(userId: String?, episode: Episode?, broadcast: Broadcast?): BrazeProperties {
    val properties = BrazeProperties()
    // A null user id leaves user_id out instead of adding an empty entry.
    userId?.let { properties.addProperty("user_id", it) }
    episode?.let {
        properties.addProperty("show_id", it.showId)
        properties.addProperty("show_name", it.showTitle)
        properties.addProperty("episode_id", it.videoId)
        properties.addProperty("episode_name", it.name)
        properties.addProperty("channel", it.getChannelDisplayName())
        properties.addProperty("stream_type", "vod")
    }
    // Given both, the broadcast's values replace the episode's under the shared keys and
    // stream_type ends as live, while the episode's channel stays.
    broadcast?.let {
        properties.addProperty("show_id", it.showId)
        properties.addProperty("show_name", it.title)
        properties.addProperty("episode_id", it.episodeId)
        properties.addProperty("episode_name", it.episodeName)
        properties.addProperty("stream_type", "live")
    }
    return properties
}
