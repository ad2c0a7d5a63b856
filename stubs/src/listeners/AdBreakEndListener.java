package listeners;

import events.EventListener;
import playback.event.AdBreakEndEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdBreakEndListener extends EventListener {
    void onAdBreakEnd(AdBreakEndEvent event);
}
