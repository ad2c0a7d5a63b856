package listeners;

import events.EventListener;
import playback.event.AdImpressionEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdImpressionListener extends EventListener {
    void onAdImpression(AdImpressionEvent event);
}
