package app.episodes.list

import android.content.Context
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import app.model2.TvEpisode
import nz.co.valralor.vod.compose.components.EpisodeCard

/**
 * Renders one episode card. The position indexes episodes and must stay below its size.
 */
internal class EpisodeListItemContent(
    private val episodes: List<TvEpisode>,
    private val pageState: () -> EpisodeUiState,
    private val onEpisodeChanged: (String, Boolean) -> Unit,
    private val onPlay: (Context, String, String) -> Unit,
    private val context: Context,
) : @Composable TvLazyListItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: TvLazyListItemScope,
        position: Int,
    ) {
        val episode = episodes[position]
        val watchState = episode.watchState
        // The highlight compares against the page's current videoId.
        val highlightedId = (episode.videoId == pageState().videoId)
        // Remaining time is duration minus position, or 0 when there is no watch state. For
        // example, 1,800,000 - 600,000 = 1,200,000 ms.
        EpisodeCard(
            irejectContent = watchState?.isComplete,
            irejectPosition = watchState?.let {
                (episode.durationMills - watchState.currentPositionMs)
            } ?: 0L,
            progress = when {
                // A completed episode shows full progress whatever its stored position.
                watchState?.isComplete == true -> 1.0f
                watchState?.currentPositionMs == 0L || watchState == null -> 0f
                // Prevents dividing by a zero or negative duration. Otherwise 600,000 of 1,800,000
                // ms gives about 0.33.
                episode.durationMills <= 0L -> 0f
                else -> (watchState.currentPositionMs / episode.durationMills.toDouble()).toFloat()
            },
            focusSelected = (pageState().videoId == episode.videoId),
            onPlayEpisode = PlayEpisodeAction(onPlay, context, episode),
            highlightedId = highlightedId,
            title = episode.name,
            premiere = episode.airedDate,
            duration = episode.durationMills,
            irating = episode.fullClassification,
            expiry = episode.expiryDate,
            text = episode.synopsis,
            imageUrl = episode.tileImage,
            modifier = e_2.e(
                Modifier.composed(
                    factory = EpisodeFocusModifier(position, pageState(), episode.videoId, onEpisodeChanged)
                )
            )
        )
    }
}
