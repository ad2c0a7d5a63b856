package listeners;

import events.EventListener;
import playback.event.FullscreenChangeEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface FullscreenListener extends EventListener {
    void onFullscreen(FullscreenChangeEvent event);
}
