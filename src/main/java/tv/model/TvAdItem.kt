/*
 * A TvItem subclass that adds an optional sponsor; sponsor and destination default to null, so
 * callers may omit them.
 */
package tv.model

data class TvAdItem(
    override val uniqueBeltId: String,
    override val id: String?,
    val sponsor: TvSponsor? = null,
    override val verticalPos: Int?,
    override val orientation: TileOrientation,
    override val beltName: String?,
    override val destination: Int? = null,
    override val spotlight: TvSpotlight?,
    override val tile: TvTile?
) : TvItem()
