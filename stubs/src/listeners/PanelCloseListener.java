package listeners;

import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PanelCloseListener extends EventListener {
    void onPanelClose();
}
