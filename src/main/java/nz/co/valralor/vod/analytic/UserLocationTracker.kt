/*
 * Declares one call that hands a context and a possibly null location to a tracker, with an
 * optional error listener.
 */
package nz.co.valralor.vod.analytic

import android.content.Context
import android.location.Location

interface UserLocationTracker {
    fun setUserLocation(context: Context, location: Location?, listener: UserLocationTrackerListener? = null)
}
