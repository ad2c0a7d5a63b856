package app.episodes.list

import androidx.compose.ui.focus.FocusProperties

internal class FocusPropertiesHandler(
    private val pageState: EpisodeUiState,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        // Reads the selected season's requester from the state captured at construction, not a
        // fresh read.
        properties.left = pageState.leftSeason
    }
}
