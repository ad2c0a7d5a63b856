package app.episodes.list

// Scrolls the season list to the item at [index], offset by -162 px.
internal suspend fun scrollToItem(
    stateProvider: () -> EpisodeUiState,
    index: Int,
) {
    // The negative offset leaves the item 162 raw pixels below the list top. This offset is not
    // scaled by screen width.
    stateProvider().seasonListState.animateScrollToItem(index, -162)
}
