package grid

/**
 * The key of a grid item: items with equal values are the same item.
 */
data class ItemKey(val value: Any)
