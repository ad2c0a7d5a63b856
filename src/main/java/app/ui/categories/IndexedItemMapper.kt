/*
 * Adapts a key function over (index, entry) into the index-only key function that the lazy
 * column's items call needs.
 */
package app.ui.categories

import catalog.CategoryEntry

class IndexedItemMapper(
    val mapper: (Int, CategoryEntry) -> Any,
    val items: List<CategoryEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return mapper(index, item)
    }
}
