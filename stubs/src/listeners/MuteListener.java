package listeners;

import events.EventListener;
import playback.event.MuteEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface MuteListener extends EventListener {
    void onMute(MuteEvent event);
}
