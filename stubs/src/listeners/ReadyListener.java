package listeners;

import events.EventListener;
import playback.event.ReadyEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface ReadyListener extends EventListener {
    void onReady(ReadyEvent event);
}
