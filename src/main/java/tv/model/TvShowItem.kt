/*
 * Describes a show as a belt item, with optional easyWatch, an optional watch state and a
 * watchlist flag that defaults to false.
 */
package tv.model

import app.model2.TvWatchState
import nz.co.minonia.common.model.EasyWatch

data class TvShowItem(
    override val uniqueBeltId: String,
    override val id: String,
    val sponsor: TvSponsor?,
    override val verticalPos: Int? = null,
    override val orientation: TileOrientation,
    override val beltName: String? = null,
    override val destination: Int,
    override val spotlight: TvSpotlight? = null,
    override val tile: TvTile? = null,
    val showName: String?,
    val easyWatch: EasyWatch? = null,
    val watchState: TvWatchState? = null,
    val isInWatchlist: Boolean = false
) : TvItem()
