/*
 * Focus-change handler for one category row that records the row's index and reports its entry
 * when the row gains focus.
 */
package app.ui.categories

import androidx.compose.runtime.MutableIntState
import catalog.CategoryEntry

class CategoryFocusCallback(
    val index: Int,
    val onFocused: (CategoryEntry) -> Unit,
    val item: CategoryEntry,
    val state: MutableIntState
) : (Boolean) -> Unit {
    /**
     * Losing focus does nothing, so the shared state keeps the last focused index, which
     * CategoryList reads to show or hide its header.
     */
    override fun invoke(isFocused: Boolean) {
        if (isFocused) {
            state.intValue = index
            onFocused(item)
        }
    }
}
