/*
 * Reports only focus gains, calling the callback with the stored key and true; losing focus calls
 * nothing.
 */
package app.episodes.list

import androidx.compose.ui.focus.FocusState

internal class FocusChangeHandler(
    private val key: String,
    private val callback: (String, Boolean) -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            callback(key, true)
        }
    }
}
