package params

import tracking.TrackingEvent

object AnalyticsParams {
    /**
     * Puts [value] under [key], or [fallback] when the value is null; with neither, the event is
     * left as it is.
     */
    fun putAnalyticProperty(event: TrackingEvent<String, String>, key: String, value: String?, fallback: String?) {
        (value ?: fallback)?.let { event[key] = it }
    }
}
