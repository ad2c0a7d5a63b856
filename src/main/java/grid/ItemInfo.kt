package grid

/**
 * An item of the categories grid, known by its id.
 */
interface ItemInfo {
    val id: String
}
