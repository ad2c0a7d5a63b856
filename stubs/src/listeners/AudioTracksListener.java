package listeners;

import events.EventListener;
import playback.event.AudioTracksEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface AudioTracksListener extends EventListener {
    void onAudioTracks(AudioTracksEvent event);
}
