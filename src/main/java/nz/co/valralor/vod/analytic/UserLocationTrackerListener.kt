/*
 * Callback through which a location tracker can report an exception to be displayed.
 */
package nz.co.valralor.vod.analytic

interface UserLocationTrackerListener {
    fun displayError(exception: Exception)
}
