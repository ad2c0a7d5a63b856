package listeners;

import events.EventListener;
import events.LevelsChangedEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface LevelsChangedListener extends EventListener {
    void onLevelsChanged(LevelsChangedEvent event);
}
