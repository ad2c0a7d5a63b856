package listeners;

import events.EventListener;
import playback.event.AdPlayEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AdPlayListener extends EventListener {
    void onAdPlay(AdPlayEvent event);
}
