package listeners;

import events.ControlBarVisibilityEvent;
import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface ControlbarVisibilityListener extends EventListener {
    void onControlBarVisibilityChanged(ControlBarVisibilityEvent event);
}
