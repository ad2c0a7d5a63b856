package listeners;

import events.EventListener;
import playback.event.AudioTrackChangedEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AudioTrackChangedListener extends EventListener {
    void onAudioTrackChanged(AudioTrackChangedEvent event);
}
