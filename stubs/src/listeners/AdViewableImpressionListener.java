package listeners;

import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdViewableImpressionListener extends EventListener {
    void onAdViewableImpression();
}
