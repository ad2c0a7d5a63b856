/*
 * On each Unit emission, builds a new event, adds the tracker's common params and sends it as
 * SiteSearch.
 */
package app.analytics2

import fe.g_2
import q.a_2

class SiteSearchConsumer(
    private val analytics: AdobeAnalyticsTracker
) : g_2<Unit> {

    override fun accept(o: Unit) {
        val event = a_2<String, Any>()
        AdobeAnalyticsTracker.addCommonParams(event, analytics)
        AdobeAnalyticsTracker.trackEvent(event, "SiteSearch")
    }
}
