package listeners;

import events.EventListener;
import playback.event.AdBreakStartEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdBreakStartListener extends EventListener {
    void onAdBreakStart(AdBreakStartEvent event);
}
