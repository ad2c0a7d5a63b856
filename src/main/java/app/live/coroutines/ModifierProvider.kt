/*
 * Builds a modifier for each id by passing the id and state.isEpgVisible to the factory. The
 * visibility flag is read again on every call rather than captured once.
 */
package app.live.coroutines

import androidx.compose.ui.Modifier

class ModifierProvider(
    private val modifierFactory: (String, Boolean) -> Modifier,
    private val state: LiveUiState,
) : (String) -> Modifier {

    override fun invoke(id: String): Modifier {
        val isVisible = state.isEpgVisible
        return modifierFactory(id, isVisible)
    }
}
