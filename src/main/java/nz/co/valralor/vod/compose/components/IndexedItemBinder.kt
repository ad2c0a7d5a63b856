/*
 * Adapts a two-argument item lambda to index-only form, passing items[index] along; out-of-range
 * indexes throw.
 */
package nz.co.valralor.vod.compose.components

class IndexedItemBinder<Item : Any>(
    val itemContent: (Int, Item) -> Any,
    val items: List<Item>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any =
        itemContent(index, items[index])
}
