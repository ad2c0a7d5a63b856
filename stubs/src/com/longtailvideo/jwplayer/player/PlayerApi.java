package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.longtailvideo.jwplayer.core.providers.AnalyticsProvider;

/** Stand-in for the player SDK's ExoPlayer-backed player of a media provider: it forwards the decoder's analytics to one listener. */
public class PlayerApi implements AnalyticsProvider.AnalyticsForwarder {
    public AnalyticsListener listener;

    @Override
    public void setListener(AnalyticsListener listener) {
        this.listener = listener;
    }
}
