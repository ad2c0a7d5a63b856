package listeners;

import events.EventListener;
import events.VisualQualityEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface VisualQualityListener extends EventListener {
    void onVisualQuality(VisualQualityEvent event);
}
