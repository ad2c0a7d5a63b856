package listeners;

import events.BeforePlayEvent;
import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface BeforePlayListener extends EventListener {
    void onBeforePlay(BeforePlayEvent event);
}
