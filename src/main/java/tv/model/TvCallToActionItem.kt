package tv.model

/**
 * Represents an item that contains a call to action.
 * @property uniqueBeltId The unique belt id this item is associated to
 * @property id The item id
 * @property sponsor The item sponsor, if any
 * @property verticalPos The item vertical position
 * @property orientation The item tile orientation
 * @property beltName The item belt name
 * @property tile The item tile
 * @property callToAction A call to action
 * @property isPromo If true, the item is promotional
 */
class TvCallToActionItem(
    override val uniqueBeltId: String,
    override val id: String,
    val sponsor: TvSponsor?,
    override val verticalPos: Int?,
    override val orientation: TileOrientation,
    override val beltName: String?,
    override val tile: TvTile?,
    val callToAction: TvCallToAction,
    val isPromo: Boolean?
) : TvItem() {
    /**
     * itemId always mirrors id, destination is always CTA and spotlight is always null for this
     * item type.
     */
    override val itemId = id
    override val destination = TvItemDestination.CTA
    override val spotlight: TvSpotlight? = null

    /**
     * Compares every constructor value plus the fixed destination and spotlight. Two items that
     * differ only in uniqueBeltId are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvCallToActionItem) return false

        if (uniqueBeltId != other.uniqueBeltId) return false
        if (id != other.id) return false
        if (sponsor != other.sponsor) return false
        if (verticalPos != other.verticalPos) return false
        if (orientation != other.orientation) return false
        if (beltName != other.beltName) return false
        if (destination != other.destination) return false
        if (spotlight != other.spotlight) return false
        if (tile != other.tile) return false
        if (callToAction != other.callToAction) return false
        if (isPromo != other.isPromo) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal items hash alike. A null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = uniqueBeltId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (verticalPos?.hashCode() ?: 0)
        result = 31 * result + orientation.hashCode()
        result = 31 * result + (beltName?.hashCode() ?: 0)
        result = 31 * result + destination.hashCode()
        result = 31 * result + (spotlight?.hashCode() ?: 0)
        result = 31 * result + (tile?.hashCode() ?: 0)
        result = 31 * result + callToAction.hashCode()
        result = 31 * result + (isPromo?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "TvCallToActionItem(uniqueBeltId=$uniqueBeltId, id=$id, sponsor=$sponsor, verticalPos=$verticalPos, orientation=$orientation, beltName=$beltName, destination=$destination, spotlight=$spotlight, tile=$tile, callToAction=$callToAction, isPromo=$isPromo)"
    }
}
