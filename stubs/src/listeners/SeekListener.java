package listeners;

import events.EventListener;
import events.SeekingEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface SeekListener extends EventListener {
    void onSeek(SeekingEvent event);
}
