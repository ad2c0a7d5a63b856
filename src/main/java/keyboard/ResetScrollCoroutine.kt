/*
 * Scrolls the state's results grid back to its first item.
 */
package keyboard

suspend fun resetScrollState(uiState: SearchUiState) {
    uiState.gridState.scrollToItem(0)
}
