/*
 * Sets directional focus rules for a button: left and right moves are always cancelled, while up
 * and down use the default focus search only when focused is true.
 */
package app.live.coroutines

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
internal class FocusPropertiesSetter(
    private val focused: Boolean
) : Function1<FocusProperties, Unit> {

    override fun invoke(props: FocusProperties) = props.run {
        left = FocusRequester.Cancel
        right = FocusRequester.Cancel

        // With focused false, all four directions are cancelled, so directional keys cannot move
        // focus off the button.
        up = if (focused) FocusRequester.Default else FocusRequester.Cancel
        down = if (focused) FocusRequester.Default else FocusRequester.Cancel
    }
}
