/*
 * Holds a loading-state LiveData and keeps only the given playback dispatcher.
 */
package cast;

import androidx.lifecycle.MutableLiveData;

import player.LoadingState;

/** Stand-in for the player SDK's state model of its controls: the player's loading state. */
public class CastSessionState {
    public final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();
    public com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher playerEvents;

    public CastSessionState() {
    }

    public CastSessionState(com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher setupEvents,
            com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher playerEvents,
            com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEvents,
            com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher adEvents) {
        this.playerEvents = playerEvents;
    }
}
