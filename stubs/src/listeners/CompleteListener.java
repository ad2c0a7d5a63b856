package listeners;

import events.EventListener;
import playback.event.CompleteEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface CompleteListener extends EventListener {
    void onComplete(CompleteEvent event);
}
