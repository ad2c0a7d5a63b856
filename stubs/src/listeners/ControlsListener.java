package listeners;

import events.EventListener;
import playback.event.ControlsEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface ControlsListener extends EventListener {
    void onControls(ControlsEvent event);
}
