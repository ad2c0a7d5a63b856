package listeners;

import events.EventListener;
import playback.event.PlaylistEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface LevelsListener extends EventListener {
    void onLevels(PlaylistEvent event);
}
