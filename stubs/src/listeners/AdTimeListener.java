package listeners;

import events.EventListener;
import playback.event.AdTimeEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdTimeListener extends EventListener {
    void onAdTime(AdTimeEvent event);
}
