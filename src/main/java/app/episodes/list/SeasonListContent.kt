/*
 * Adds one lazy-list row per episode of a season, keyed by its videoId and drawn by
 * EpisodeListItemContent. Each card gets the page-state getter, so it reads the selection when it
 * is composed.
 */
package app.episodes.list

import android.content.Context
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.model2.TvSeason

internal class SeasonListContent(
    private val context: Context,
    private val pageState: () -> EpisodeUiState,
    private val onEpisodeChanged: (String, Boolean) -> Unit,
    private val onPlay: (Context, String, String) -> Unit,
    private val season: TvSeason,
) : (TvLazyListScope) -> Unit {
    override fun invoke(receiver: TvLazyListScope) {
        val episodes = season.episodes
        val count = episodes.size
        val key = EpisodeIdSelector
        val contentType = EpisodeItemKeyLookup(episodes)
        // Lazy-list keys must be unique, so two episodes sharing a videoId in one season would
        // make this call fail.
        receiver.items(
            count = count,
            key = IndexedEpisodeCallback(key, episodes),
            contentType = contentType,
            itemContent = EpisodeListItemContent(
                episodes = episodes,
                pageState = pageState,
                onEpisodeChanged = onEpisodeChanged,
                onPlay = onPlay,
                context = context,
            ).let { content -> { position -> content(this, position) } }
        )
    }
}
