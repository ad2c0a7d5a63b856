package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Krux's audience SDK (not served), an ad data service that is not rebuilt: page
 * views go to the log (tag Krux) and nothing is sent; no server answers, so no segments come.
 */
public final class KruxEventAggregator {
    private static final String TAG = "Krux";

    /** Receives the user's segments, comma-separated. */
    public interface KruxSegments {
        void getSegments(String segments);
    }

    private KruxEventAggregator() {
    }

    public static void initialize(Context context, String configId, KruxSegments callback, boolean debug) {
        Log.d(TAG, "initialize " + configId);
    }

    public static void startConfigAndSegmentsScheduler() {
        Log.d(TAG, "startConfigAndSegmentsScheduler");
    }

    public static void syncConfigAndSegmentsNow() {
        Log.d(TAG, "syncConfigAndSegmentsNow");
    }

    public static void trackPageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        Log.d(TAG, "trackPageView " + pageName + " " + pageAttributes + " " + userAttributes);
    }
}
