package nz.co.valralor.vod.ui.home

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import focus.FocusDispatcher

/**
 * Focus properties for the Home Screen navigation menu, based on
 * [FocusDispatcher.lastNonNavFocusOwner].
 *
 * @param focusDispatcher Focus handler which tracks last non-nav focus.
 */
class NavFocusProperties(val focusDispatcher: FocusDispatcher) :
    (FocusProperties) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(properties: FocusProperties) {
        // Falls back to FocusRequester.Default when no non-nav focus owner has been recorded yet.
        val currentState = focusDispatcher.lastNonNavFocusOwner.value?.requester ?: FocusRequester.Default
        properties.up = currentState
        properties.down = FocusRequester.Cancel
    }
}
