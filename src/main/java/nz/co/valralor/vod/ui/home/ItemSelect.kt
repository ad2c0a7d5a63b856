package nz.co.valralor.vod.ui.home

import com.valralor.android.tv.R

/**
 * What kind of tile was selected on the home page, with the label it is tracked under.
 */
enum class ItemSelect(val labelRes: Int) {
    BELT_TILE(R.string.track_belt_tile),
    BELT_TILE_LIVE_NOW(R.string.track_belt_tile_live_now),
    BELT_TILE_EPISODE(R.string.track_belt_tile_episode),
}
