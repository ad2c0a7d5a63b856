package tv.model

/**
 * Sealed, so `when` over items can be exhaustive; only uniqueBeltId is always non-null.
 */
sealed class TvItem {
  abstract val uniqueBeltId: String
  abstract val id: String?
  abstract val verticalPos: Int?
  abstract val orientation: TileOrientation
  abstract val beltName: String?
  abstract val destination: Int?
  abstract val spotlight: TvSpotlight?
  abstract val tile: TvTile?

  /** The id of what the item shows; the item's own id unless a subclass says otherwise. */
  open val itemId: String? get() = id
}
