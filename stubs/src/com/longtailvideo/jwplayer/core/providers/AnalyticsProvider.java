package com.longtailvideo.jwplayer.core.providers;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/** Stand-in for the player SDK's media provider that forwards the decoder's analytics. */
public interface AnalyticsProvider {
    AnalyticsForwarder getAnalyticsForwarder();

    interface AnalyticsForwarder {
        void setListener(AnalyticsListener listener);
    }
}
