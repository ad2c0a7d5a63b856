/*
 * Click action for an episode card: logs, then calls onPlay with the context, the show id (empty
 * when null) and the video id.
 */
package app.episodes.list

import android.content.Context
import logging.Logger
import app.model2.TvEpisode

internal class PlayEpisodeAction(
    private val onPlay: (Context, String, String) -> Unit,
    private val context: Context,
    private val episode: TvEpisode,
) : () -> Unit {
    override fun invoke() {
        Logger.log("Play episode")
        onPlay(context, episode.showId.orEmpty(), episode.videoId)
    }
}
