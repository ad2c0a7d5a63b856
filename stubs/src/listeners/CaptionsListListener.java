package listeners;

import events.EventListener;
import playback.event.CaptionsListEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface CaptionsListListener extends EventListener {
    void onCaptionsList(CaptionsListEvent event);
}
