/*
 * Accepts a belt exactly when its presentation style is WATCHLIST.
 */
package tv.model

object WatchlistFilter : (TvBelt) -> Boolean {
    override fun invoke(belt: TvBelt) = belt.presentationStyle == BeltType.WATCHLIST
}
