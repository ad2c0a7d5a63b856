package listeners;

import events.EventListener;
import playback.event.AdPauseEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdPauseListener extends EventListener {
    void onAdPause(AdPauseEvent event);
}
