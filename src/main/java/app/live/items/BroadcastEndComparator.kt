/*
 * Orders items by broadcast end date, earliest first, with null end dates before any date.
 */
package app.live.items

class BroadcastEndComparator : Comparator<LiveBroadcastItem> {
    override fun compare(a: LiveBroadcastItem, b: LiveBroadcastItem): Int {
        return compareValues(a.broadcast.endDate, b.broadcast.endDate)
    }
}
