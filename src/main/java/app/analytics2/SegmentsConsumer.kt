package app.analytics2

import android.content.SharedPreferences
import app.ads.Log2
import fe.g_2

class SegmentsConsumer(
    private val preferences: SharedPreferences
) : g_2<List<String>> {

    override fun accept(segments: List<String>) {
        Log2.logger.invoke(1, "AdobeTracker", "Got new segments $segments", null)
        AdobeAnalyticsTracker.consentRelay.onNext(segments)
        // Persisted only after the relay is notified. Joined with commas, so a segment containing
        // a comma won't split back cleanly.
        preferences.edit().putString("segments", segments.joinToString(",")).apply()
    }
}
