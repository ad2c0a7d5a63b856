/*
 * Clears a stored tracking flag by writing false under a fixed preferences key.
 */
package app.ads.handler

import android.content.SharedPreferences

class BrazeTrackingPrefs(val sharedPreferences: SharedPreferences) {
    val trackingKey = "pref_should_track_braze_user_attributes"

    fun resetBrazeTracking() {
        sharedPreferences.edit().putBoolean(trackingKey, false).apply()
    }
}
