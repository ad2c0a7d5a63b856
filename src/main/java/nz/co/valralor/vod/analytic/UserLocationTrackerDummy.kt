/*
 * Accepts the context, location and listener and uses none of them, so the listener is never
 * called.
 */
package nz.co.valralor.vod.analytic

import android.content.Context
import android.location.Location

class UserLocationTrackerDummy : UserLocationTracker {
    override fun setUserLocation(
        context: Context,
        location: Location?,
        listener: UserLocationTrackerListener?
    ) {
    }
}
