/*
 * Keys each row by its category id and ignores the index.
 */
package app.ui.categories

import catalog.CategoryEntry

object ItemKeySelector : (Int, CategoryEntry) -> Any {
    override fun invoke(index: Int, cat: CategoryEntry): Any = cat.id
}
