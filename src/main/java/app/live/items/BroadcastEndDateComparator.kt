/*
 * Orders broadcasts by end date, earliest first, with null end dates before any date.
 */
package app.live.items

import nz.co.minonia.common.model.Broadcast

class BroadcastEndDateComparator : Comparator<Broadcast> {
    override fun compare(a: Broadcast, b: Broadcast): Int {
        return compareValues(a.endDate, b.endDate)
    }
}
