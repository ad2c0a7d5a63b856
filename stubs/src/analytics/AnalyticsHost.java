package analytics;

import com.longtailvideo.jwplayer.core.providers.AnalyticsProvider;

/** Stand-in for the player SDK's holder of the current media provider. */
public interface AnalyticsHost {
    interface ProviderListener {
        void onProviderChanged(AnalyticsProvider provider);
    }
}
