package listeners;

import events.EventListener;
import playback.event.AdBreakEndEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdEventListener extends EventListener {
    void onAdBreakEnd(AdBreakEndEvent event);
}
