/*
 * Keeps the current AnalyticsListener attached to whichever AnalyticsProvider the host reports,
 * moving it off the old provider's forwarder on each change.
 */
package com.longtailvideo.jwplayer.metadata;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.longtailvideo.jwplayer.core.providers.AnalyticsProvider;

import analytics.AnalyticsHost;
import analytics.ProviderHost;

public final class AnalyticsAttacher implements AnalyticsHost.ProviderListener {

    public AnalyticsHost host;
    public AnalyticsListener analyticsListener;
    public AnalyticsProvider provider;

    public AnalyticsAttacher(AnalyticsHost host) {
        this.host = host;
        ((ProviderHost) host).providerListeners.add(this);
    }

    @Override
    public final void onProviderChanged(AnalyticsProvider analyticsProvider) {
        detachAnalytics();

        provider = analyticsProvider;
        // analyticsListener is read at switch time, so assigning it later does not reach the
        // current provider; a null provider throws here.
        provider.getAnalyticsForwarder().setListener(analyticsListener);
    }

    public final void detachAnalytics() {
        if (provider != null) {
            provider.getAnalyticsForwarder().setListener((AnalyticsListener) null);
        }
    }
}
