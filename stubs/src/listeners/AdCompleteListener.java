package listeners;

import events.AdCompleteEvent;
import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdCompleteListener extends EventListener {
    void onAdComplete(AdCompleteEvent event);
}
