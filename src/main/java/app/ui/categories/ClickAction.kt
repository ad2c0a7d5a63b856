/*
 * Binds one TvItem to a callback as a no-argument function that passes that item on.
 */
package app.ui.categories

import tv.model.TvItem

class ClickAction(
    private val onClick: (TvItem) -> Unit,
    private val item: TvItem
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
