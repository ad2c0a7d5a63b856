/*
 * Makes the item focusable only while the page state reports it visible.
 */
package app.episodes.list

import androidx.compose.ui.focus.FocusProperties

internal class FocusPropertiesLambda(
    private val stateProvider: () -> EpisodeUiState,
) : (FocusProperties) -> Unit {

    override fun invoke(prop: FocusProperties) {
        with(prop) {
            canFocus = stateProvider().isVisible
        }
    }
}
