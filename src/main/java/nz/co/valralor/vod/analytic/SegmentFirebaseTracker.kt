package nz.co.valralor.vod.analytic

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.krux.androidsdk.aggregator.KruxEventAggregator
import d9.Logger
import nz.co.valralor.vod.App
import q2.FacebookSdk

class SegmentFirebaseTracker(appContext: Context, kruxId: String) {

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

        // The callback gets a comma-separated segment string. Null or empty input keeps the
        // previous kruxSegments and skips the Firebase update.
        KruxEventAggregator.initialize(appContext, kruxId, { segments ->
            if (segments != "" && segments != null) {
                Logger.debug("Krux Segments :: Get Segments called with: %s", segments)
                kruxSegments = segments
                updateKruxSegmentsOnFirebase()
            } else Logger.debug(this, "Krux Segments :: Get Segments called with: null")
            // This runs after both branches, so the scheduler starts whether or not segments
            // arrived.
            KruxEventAggregator.startConfigAndSegmentsScheduler()
        }, true)
    }


    private fun compareSegments(listOfSegments: List<String>) {
        val storedSegmentMap: Set<String> = App.preference().storedSegments
        val currentSegmentMap: Set<String> = listOfSegments.toHashSet()

        // containsAll plus equal size means both sets are identical, so any added or removed
        // segment triggers an update. Example: stored {a,b} and current {b,c} give common {b},
        // unsubscribe {a} and subscribe {c}.
        if (!storedSegmentMap.containsAll(currentSegmentMap) || storedSegmentMap.size != currentSegmentMap.size) {
            val commonSegments: Set<String> = storedSegmentMap intersect currentSegmentMap
            App.preference().setCommonSegments(commonSegments)

            val unSubscribedSegments: Set<String> = storedSegmentMap subtract currentSegmentMap

            // Queued unsubscriptions are merged, not replaced, so segments still pending from
            // earlier changes stay queued.
            val existingUnsubSegments: Set<String>  = if (App.preference().hasPendingUnsubscriptions()) {
                unSubscribedSegments.union(App.preference().segmentsToBeUnsubscribed)
            } else {
                unSubscribedSegments
            }

            App.preference().setSegmentsToBeUnsubscribed(existingUnsubSegments)
            val subSegments : Set<String> = currentSegmentMap subtract storedSegmentMap

            Logger.debug(TAG, "Common Segments: %d", commonSegments.toString())
            Logger.debug(TAG, "Unsubscribed Segments: %d", existingUnsubSegments.toString())
            Logger.debug(TAG, "Subscribed Segments: %d", subSegments.toString())
        }
    }

    private fun syncWithFacebook() {
        FacebookSdk.setUserId(App.session().userId)

        val param = Bundle()

        param.putString("app_name", "MinoNia TV")
        FacebookSdk.sendRequest(param) { r ->
            Logger.debug(this, r.toString())
        }
    }

    fun checkSegmentsUpdate() {
        KruxEventAggregator.syncConfigAndSegmentsNow()
        syncWithFacebook()
    }

    fun updateKruxSegmentsOnFirebase() {

        // Each comma-separated entry becomes one segment, and entries are not trimmed.
        val segments = kruxSegments.split(",")
        val listOfSegments: MutableList<String> = segments.toMutableList()

        // When sync is disabled, the stored and pending segment sets are left untouched.
        if (App.preference().isSegmentSyncEnabled()) {
            compareSegments(listOfSegments)
        }
    }

}
