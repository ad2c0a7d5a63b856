package listeners;

import events.EventListener;
import events.VolumeChangeEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface VolumeListener extends EventListener {
    void onVolume(VolumeChangeEvent event);
}
