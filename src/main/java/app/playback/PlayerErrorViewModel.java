/*
 * Publishes an error message and code for the error view. Playback errors and setup errors fill
 * them in and show the view, while each new playlist item hides the view and resets the values to
 * "" and -1. attach registers for the three events and sets those reset values, detach removes the
 * registrations, and release drops the dispatchers.
 */
package app.playback;

import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.core.event.SetupEvent;

import androidx.lifecycle.MutableLiveData;

import player.config.PlayerConfig;
import playback.event.ErrorEvent;
import playback.event.SetupErrorEvent;
import playback.event.PlaylistItemEvent;

import listeners.ErrorListener;
import listeners.PlaylistItemListener;
import listeners.SetupErrorListener;

/**
 * A message of "" with code -1 is the cleared state, used both on attach and on a new playlist
 * item.
 */
public final class PlayerErrorViewModel extends ControlsMenuBase implements ErrorListener, PlaylistItemListener, SetupErrorListener {

    public final MutableLiveData<String> errorMessage;
    public final MutableLiveData<Integer> errorCode;
    public PlaybackEventDispatcher errorEvents;
    public PlaylistDispatcher playlistEvents;
    public LifecycleEventDispatcher setupEvents;

    public PlayerErrorViewModel(
            LifecycleEventDispatcher setupEventDispatcher,
            ControlsEventDispatcher controlsEventDispatcher,
            PlaybackEventDispatcher errorEventDispatcher,
            PlaylistDispatcher playlistEventDispatcher
    ) {
        super(controlsEventDispatcher);
        errorEvents = errorEventDispatcher;
        playlistEvents = playlistEventDispatcher;
        setupEvents = setupEventDispatcher;
        errorMessage = new MutableLiveData<>();
        errorCode = new MutableLiveData<>();
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);

        setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
        errorEvents.addListener(PlaybackEvent.ERROR, this);
        playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        errorMessage.setValue("");
        errorCode.setValue(-1);
    }

    @Override
    public final void detach() {
        super.detach();
        setupEvents.removeListener(SetupEvent.SETUP_ERROR, this);
        errorEvents.removeListener(PlaybackEvent.ERROR, this);
        playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void release() {
        super.release();
        errorEvents = null;
        playlistEvents = null;
        setupEvents = null;
    }

    @Override
    public final void onError(ErrorEvent event) {
        // Playback errors take the message and code from the event's getters; setup errors use the
        // event's text and size fields instead.
        errorMessage.setValue(event.getMessage());
        errorCode.setValue(event.getErrorCode());
        setVisible(true);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Hides first and then clears, so observers see the hide before the reset values.
        setVisible(false);
        errorMessage.setValue("");
        errorCode.setValue(-1);
    }

    @Override
    public final void onSetupError(SetupErrorEvent event) {
        errorMessage.setValue(event.text);
        // The setup error's size field is published as the error code.
        errorCode.setValue(event.size);
        setVisible(true);
    }
}
