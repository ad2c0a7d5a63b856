/*
 * Calls onSelected with the bound item only when invoked with true; false does nothing.
 */
package app.ui.categories

import tv.model.TvItem

class FocusChangeCallback(
    private val onSelected: (TvItem) -> Unit,
    private val item: TvItem
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        if (selected) {
            onSelected(item)
        }
    }
}
