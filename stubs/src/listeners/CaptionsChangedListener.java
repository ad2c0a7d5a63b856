package listeners;

import events.EventListener;
import playback.event.CaptionsChangedEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface CaptionsChangedListener extends EventListener {
    void onCaptionsChanged(CaptionsChangedEvent event);
}
