package listeners;

import events.AdSkippedEvent;
import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdSkippedListener extends EventListener {
    void onAdSkipped(AdSkippedEvent event);
}
