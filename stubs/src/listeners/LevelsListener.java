package listeners;

import events.EventListener;
import events.QualityLevelsEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface LevelsListener extends EventListener {
    void onLevels(QualityLevelsEvent event);
}
