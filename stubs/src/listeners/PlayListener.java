package listeners;

import events.EventListener;
import playback.event.PlayEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PlayListener extends EventListener {
    void onPlay(PlayEvent event);
}
