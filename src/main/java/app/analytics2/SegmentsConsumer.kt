/*
 * Takes each new segments list, logs it, pushes it to the tracker's shared consent relay, and
 * saves it to preferences.
 */
package app.analytics2

import android.content.SharedPreferences
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class SegmentsConsumer(
    private val preferences: SharedPreferences
) : Consumer<List<String>> {

    override fun accept(segments: List<String>) {
        Logger.log(1, "AdobeTracker", "Got new segments $segments", null)
        AdobeAnalyticsTracker.consentRelay.onNext(segments)
        // Saved as one comma-joined string, so an empty list is stored as an empty value.
        preferences.edit().putString("segments", segments.joinToString(",")).apply()
    }
}
