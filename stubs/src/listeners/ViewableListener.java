package listeners;

import events.EventListener;
import events.ViewableChangeEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface ViewableListener extends EventListener {
    void onViewable(ViewableChangeEvent event);
}
