/*
 * Seven singleton UI states in a closed set, so a when over them needs no else.
 */
package nz.co.valralor.vod.compose.components

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    object Success : UiState()
    object Error : UiState()
    object Empty : UiState()
    object Hidden : UiState()
    object Dialog : UiState()
}
