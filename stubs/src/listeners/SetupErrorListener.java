package listeners;

import events.EventListener;
import playback.event.SetupErrorEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface SetupErrorListener extends EventListener {
    void onSetupError(SetupErrorEvent event);
}
