/*
 * Builds the modifier for one episode card. It adds top padding only on the first card, and bottom
 * spacing unless the show has exactly one episode. It then wires focus: the selected episode gets
 * the rightEpisode requester, a listener reports focus gains, and moving left goes to leftSeason.
 */
package app.episodes.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

internal class EpisodeFocusModifier(
    private val position: Int,
    private val pageState: EpisodeUiState,
    private val videoId: String,
    private val onEpisodeChanged: (videoId: String, focus: Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Paddings are given for a 1920-wide layout and scaled to the screen width.
        val paddingTop = when (position) {
            // At a 960dp-wide screen the first card gets 960 * 80 / 1920 = 40dp of top padding,
            // and the bottom spacing below is 20dp.
            0 -> LocalConfiguration.current.screenWidthDp * 80 / 1920f
            else -> 0f
        }
        // A null show or a null episode list counts as not single, so the spacing is kept.
        val hasSingleEpisode = pageState.show?.episodes?.size == 1
        return Modifier
            .padding(
                top = paddingTop.dp,
                bottom = when (hasSingleEpisode) {
                    true -> 0f
                    else -> LocalConfiguration.current.screenWidthDp * 40 / 1920f
                }.dp
            )
            .focusRequester(
                focusRequester = when (pageState.episodeSelectedId == videoId) {
                    true -> pageState.rightEpisode
                    else -> pageState.otherEpisode
                }
            )
            .onFocusChanged(
                onFocusChanged = remember(onEpisodeChanged, videoId) {
                    FocusChangeHandler(videoId, onEpisodeChanged)
                }
            )
            .focusProperties(
                scope = FocusPropertiesHandler(pageState)
            )
    }
}
