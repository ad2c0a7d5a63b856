package nz.co.valralor.vod.compose.components

class ItemAccessor<Item : Any>(
    val items: List<Item>,
) : Function1<Int, Any?> {
    /**
     * An out-of-range index throws IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // Items have no content type; the lookup still checks the index
        items[index]
        return null
    }
}
