package app.live.coroutines

/**
 * Lambda: Maps an index to an item from a list using the given transform block.
 */
internal class IndexedItemMapper<T, R>(
    private val block: (Int, T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    /**
     * An index outside items throws from the lookup before block runs.
     */
    override fun invoke(index: Int): R = block.invoke(index, items[index])
}
