package listeners;

import events.EventListener;
import playback.event.IdleEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface IdleListener extends EventListener {
    void onIdle(IdleEvent event);
}
