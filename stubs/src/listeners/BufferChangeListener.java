package listeners;

import events.BufferChangeEvent;
import events.EventListener;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface BufferChangeListener extends EventListener {
    void onBufferChange(BufferChangeEvent event);
}
