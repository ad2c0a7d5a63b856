/*
 * Receives a comma-separated segment string from the Krux aggregator callback, keeps it in
 * kruxSegments, and, when segment sync is enabled in preferences, compares it with the stored
 * segments. The comparison persists the shared segments and adds dropped segments to a pending
 * unsubscribe set. checkSegmentsUpdate asks the aggregator for an immediate sync and then pushes
 * the session user id and an app-name property to Facebook app events.
 */
package nz.co.valralor.vod.analytic

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.krux.androidsdk.aggregator.KruxEventAggregator
import logging.Logger
import nz.co.valralor.vod.App

class SegmentFirebaseTracker(appContext: Context, kruxId: String) {

    /**
     * Raw comma-separated segments from the last non-empty callback; stays empty until the first
     * one arrives.
     */
    var kruxSegments = ""
    private val TAG = "SegmentFirebaseTracker"

    companion object {

        fun enableFCM() {
        }

        @SuppressLint("CheckResult")
        fun disableFCM() {
        }
    }

    init {

        // Empty or null results leave kruxSegments unchanged, but the scheduler is started in
        // either case.
        KruxEventAggregator.initialize(appContext, kruxId, { segments ->
            if (segments != "" && segments != null) {
                Logger.log(1, TAG, "Krux Segments :: Get Segments called with: $segments", null)
                kruxSegments = segments
                updateKruxSegmentsOnFirebase()
            } else Logger.log(1, TAG, "Krux Segments :: Get Segments called with: null", null)
            KruxEventAggregator.startConfigAndSegmentsScheduler()
        }, true)
    }


    private fun compareSegments(listOfSegments: List<String>) {
        val storedSegmentMap: Set<String> = App.preference().storedSegments
        val currentSegmentMap: Set<String> = listOfSegments.toHashSet()

        // Both sides are sets, so containsAll plus a size check means the sets differ; for
        // example, stored {a,b} and current {a,b,c} fail containsAll.
        if (!storedSegmentMap.containsAll(currentSegmentMap) || storedSegmentMap.size != currentSegmentMap.size) {
            val commonSegments: Set<String> = storedSegmentMap intersect currentSegmentMap
            App.preference().setCommonSegments(commonSegments)

            val unSubscribedSegments: Set<String> = storedSegmentMap subtract currentSegmentMap

            // Pending unsubscriptions are merged so earlier ones are kept; for example, stored
            // {a,b}, current {b,c} and pending {x} give common {b}, unsubscribe {a,x} and
            // subscribe {c}.
            val existingUnsubSegments: Set<String>  = if (App.preference().hasPendingUnsubscriptions()) {
                unSubscribedSegments.union(App.preference().segmentsToBeUnsubscribed)
            } else {
                unSubscribedSegments
            }

            App.preference().setSegmentsToBeUnsubscribed(existingUnsubSegments)
            // Newly added segments are only logged here, not persisted.
            val subSegments : Set<String> = currentSegmentMap subtract storedSegmentMap

            Logger.log(1, TAG, "Common Segments: $commonSegments", null)
            Logger.log(1, TAG, "Unsubscribed Segments: $existingUnsubSegments", null)
            Logger.log(1, TAG, "Subscribed Segments: $subSegments", null)
        }
    }

    private fun syncWithFacebook() {
        AppEventsLogger.setUserID(App.session().userId)

        val param = Bundle()

        param.putString("app_name", "MinoNia TV")
        AppEventsLogger.updateUserProperties(param) { r ->
            Logger.log(1, TAG, r.toString(), null)
        }
    }

    fun checkSegmentsUpdate() {
        KruxEventAggregator.syncConfigAndSegmentsNow()
        syncWithFacebook()
    }

    fun updateKruxSegmentsOnFirebase() {

        // Called before any callback, the empty string splits into one empty element.
        val segments = kruxSegments.split(",")
        val listOfSegments: MutableList<String> = segments.toMutableList()

        if (App.preference().isSegmentSyncEnabled()) {
            compareSegments(listOfSegments)
        }
    }

}
