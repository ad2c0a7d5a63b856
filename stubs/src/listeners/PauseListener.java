package listeners;

import events.EventListener;
import playback.event.PauseEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PauseListener extends EventListener {
    void onPause(PauseEvent event);
}
