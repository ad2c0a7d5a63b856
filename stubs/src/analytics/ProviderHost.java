package analytics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for the player SDK's media provider holder, with the listeners of provider changes. */
public class ProviderHost implements AnalyticsHost {
    public final Set<AnalyticsHost.ProviderListener> providerListeners = new CopyOnWriteArraySet<>();
}
