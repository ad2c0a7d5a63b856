/*
 * Lists the ways a belt can be shown. Gson maps each constant from the hyphenated lowercase string
 * in its SerializedName annotation.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * How a belt is shown.
 */
enum class PresentationStyle {
    @SerializedName("tile-horizontal") TILE_HORIZONTAL,
    @SerializedName("tile-grid") TILE_GRID,
    @SerializedName("promo") PROMO,
    @SerializedName("continue-watching") CONTINUE_WATCHING,
    @SerializedName("watchlist") WATCHLIST,
    @SerializedName("watch-live") WATCH_LIVE
}
