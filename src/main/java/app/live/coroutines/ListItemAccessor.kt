package app.live.coroutines

/**
 * Lambda: Looks up the item at the index and yields no value.
 */
internal class ListItemAccessor(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The looked-up value is discarded. This call only throws for a bad index and always
        // returns null.
        items[index]
        return null
    }
}
