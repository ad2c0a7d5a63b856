/*
 * Renders one episode row as an EpisodeCard, deriving progress and completion from the episode's
 * watch state. The card is focused and enabled only when its videoId matches the page's selected
 * episode, and its modifier comes from EpisodeFocusModifier.
 */
package app.episodes.list

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import coil.request.ImageRequest
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import app.model2.TvEpisode
import nz.co.valralor.vod.compose.components.EpisodeCard

internal class EpisodeListItemContent(
    private val episodes: List<TvEpisode>,
    private val pageState: () -> EpisodeUiState,
    private val onEpisodeChanged: (String, Boolean) -> Unit,
    private val onPlay: (Context, String, String) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        itemScope: TvLazyListItemScope,
        position: Int,
    ) {
        val episode = episodes[position]
        val watchState = episode.watchState
        val highlightedId = (episode.videoId == pageState().episodeSelectedId)
        // progress is the remaining time, not the elapsed time: an episode 1,800,000 ms long with
        // 600,000 ms watched gives 1,200,000, and no watch state gives 0.
        EpisodeCard(
            selected = watchState?.isComplete,
            progress = watchState?.let {
                (episode.durationMills - watchState.currentPositionMs)
            } ?: 0L,
            rating = when {
                // Cases are checked in order: that same episode would rate 600,000 / 1,800,000 ≈
                // 0.33, while a complete episode rates 1.0 whatever its position.
                watchState?.isComplete == true -> 1.0f
                watchState?.currentPositionMs == 0L || watchState == null -> 0f
                // Guards the division below against a zero or negative duration.
                episode.durationMills <= 0L -> 0f
                else -> (watchState.currentPositionMs / episode.durationMills.toDouble()).toFloat()
            },
            focused = (pageState().episodeSelectedId == episode.videoId),
            onAction = PlayEpisodeAction(onPlay, context, episode),
            enabled = highlightedId,
            title = episode.name,
            airedDate = episode.airedDate,
            durationMillis = episode.durationMills,
            badge = episode.fullClassification,
            expiryDate = episode.expiryDate,
            subtitle = episode.synopsis,
            items = episode.tileImage?.let { listOf(ImageRequest.Builder(context).data(it).build()) },
            modifier = Modifier.fillMaxWidth().composed {
                // composed lets the composable EpisodeFocusModifier run in each card's own
                // composition.
                EpisodeFocusModifier(position, pageState(), episode.videoId, onEpisodeChanged)(this)
            }
        )
    }
}
