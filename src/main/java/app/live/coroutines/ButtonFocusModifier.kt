/*
 * Builds the focus modifier for one button, and FocusPropertiesSetter decides which directions
 * focus may leave it by.
 */
package app.live.coroutines

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester

internal class ButtonFocusModifier(
    private val selectedId: String,
    private val focusRequester: FocusRequester
) : Function2<String, Boolean, Modifier> {

    override fun invoke(btnId: String, type: Boolean): Modifier {
        return Modifier
            .focusRequester(if (btnId == selectedId) focusRequester else FocusRequester())
            .focusProperties(FocusPropertiesSetter(type))
    }
}
