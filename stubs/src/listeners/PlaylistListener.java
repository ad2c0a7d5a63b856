package listeners;

import events.EventListener;
import events.PlaylistLoadedEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PlaylistListener extends EventListener {
    void onPlaylist(PlaylistLoadedEvent event);
}
