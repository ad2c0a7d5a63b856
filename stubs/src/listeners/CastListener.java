package listeners;

import events.EventListener;
import playback.event.CastEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface CastListener extends EventListener {
    void onCast(CastEvent event);
}
