package listeners;

import events.EventListener;
import playback.event.PlaylistEvent2;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PlaylistListener extends EventListener {
    void onPlaylist(PlaylistEvent2 event);
}
