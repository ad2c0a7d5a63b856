package listeners;

import events.EventListener;
import playback.event.BufferEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface BufferListener extends EventListener {
    void onBuffer(BufferEvent event);
}
