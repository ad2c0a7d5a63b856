package listeners;

import events.EventListener;
import playback.event.TimeEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface TimeListener extends EventListener {
    void onTime(TimeEvent event);
}
