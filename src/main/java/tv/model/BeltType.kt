/*
 * Lists the six belt kinds; no constant carries data or behaviour.
 */
package tv.model

enum class BeltType {
    TILE_HORIZONTAL,
    TILE_GRID,
    WATCHLIST,
    CONTINUE_WATCHING,
    WATCH_LIVE,
    PROMO
}
