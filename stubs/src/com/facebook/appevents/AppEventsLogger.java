package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events (facebook-core is not in the build, and its served
 * versions no longer take user properties), an analytics service that is not rebuilt: the user id
 * and user properties go to the log (tag FacebookAppEvents); nothing is sent, and the callback
 * hears that nothing was.
 */
public final class AppEventsLogger {
    private static final String TAG = "FacebookAppEvents";
    private static String userId;

    /** Hears the answer to a request. */
    public interface Callback {
        void onCompleted(String response);
    }

    private AppEventsLogger() {
    }

    public static void setUserID(String id) {
        userId = id;
        Log.d(TAG, "setUserID " + id);
    }

    public static void updateUserProperties(Bundle properties, Callback callback) {
        Log.d(TAG, "updateUserProperties " + userId + " " + properties);
        callback.onCompleted("not sent: " + properties);
    }
}
