/*
 * Logs each ad tracking Option at level 1 under the ad break tag. INSTANCE exposes one shared
 * logger to Java callers as a field.
 */
package app.analytics

import logging.Logger
import app.ads.Option

import io.reactivex.rxjava3.functions.Consumer

private const val TAG = "AdBreakAnalyticsHandler"

/**
 * Logger for the tracking state
 */
class AdTrackingLogger<T> : Consumer<Option<*>> {
    override fun accept(value: Option<*>) {
        Logger.log(1, TAG, "Ad tracking state = $value", null)
    }

    companion object {
        @JvmField
        val INSTANCE = AdTrackingLogger<Any>()
    }
}
