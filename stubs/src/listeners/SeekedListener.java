package listeners;

import events.EventListener;
import events.SeekedEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface SeekedListener extends EventListener {
    void onSeeked(SeekedEvent event);
}
