package listeners;

import events.EventListener;
import playback.event.PlaylistItemEvent;

/** Stand-in for the player SDK's listener of this name: the callbacks the dispatchers make. */
public interface PlaylistItemListener extends EventListener {
    void onPlaylistItem(PlaylistItemEvent event);
}
