package listeners;

import events.EventListener;
import events.PlaybackRateChangedEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PlaybackRateChangedListener extends EventListener {
    void onPlaybackRateChanged(PlaybackRateChangedEvent event);
}
