package app.episodes.list

import b1.m_2

internal class FocusPropertiesHandler(
    private val pageState: EpisodeUiState,
) : (m_2) -> Unit {
    override fun invoke(properties: m_2) {
        // Reads rightSeason from the state captured at construction, not a fresh read.
        properties.a(pageState.rightSeason)
    }
}
