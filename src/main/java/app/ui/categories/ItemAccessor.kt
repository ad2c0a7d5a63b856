/*
 * Content-type function that indexes the list, so it throws for an out-of-range index, and returns
 * null for every row.
 */
package app.ui.categories

import catalog.CategoryEntry

class ItemAccessor(
    val items: List<CategoryEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
