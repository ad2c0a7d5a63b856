package listeners;

import events.EventListener;
import playback.event.ErrorEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface ErrorListener extends EventListener {
    void onError(ErrorEvent event);
}
