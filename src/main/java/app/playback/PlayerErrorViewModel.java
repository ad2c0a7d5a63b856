package app.playback;

import com.longtailvideo.jwplayer.core.dispatch.f;
import com.longtailvideo.jwplayer.core.dispatch.j_2;
import com.longtailvideo.jwplayer.core.dispatch.n_2;
import com.longtailvideo.jwplayer.core.dispatch.o_2;
import com.longtailvideo.jwplayer.core.event.k_2;
import com.longtailvideo.jwplayer.core.event.l_2;
import com.longtailvideo.jwplayer.core.event.g_2;

import androidx.lifecycle.u_2;

import playback.config.PlayerConfig;
import playback.event.ErrorEvent;
import playback.event.SetupErrorEvent;
import playback.event.PlaylistItemEvent;

import playback.listener.PlayerErrorListener;
import playback.listener.IdleListener;
import playback.listener.AdBreakListener2;

/**
 * Shows the error overlay for playback and setup errors, and clears it when a new playlist item
 * starts.
 */
public final class PlayerErrorViewModel extends ControlsMenuBase implements PlayerErrorListener, IdleListener, AdBreakListener2 {

    public final u_2<String> errorMessage;
    public final u_2<Integer> errorCode;
    public n_2 errorEvents;
    public o_2 playlistEvents;
    public j_2 setupEvents;

    public PlayerErrorViewModel(
            j_2 setupEventDispatcher,
            f controlsEventDispatcher,
            n_2 errorEventDispatcher,
            o_2 playlistEventDispatcher
    ) {
        super(controlsEventDispatcher);
        errorEvents = errorEventDispatcher;
        playlistEvents = playlistEventDispatcher;
        setupEvents = setupEventDispatcher;
        errorMessage = new u_2<>();
        errorCode = new u_2<>();
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);

        // These three subscriptions are undone one for one in detach, so keep both lists in step.
        setupEvents.a(g_2.SETUP_ERROR, this);
        errorEvents.a(k_2.ERROR, this);
        playlistEvents.a(l_2.PLAYLIST_ITEM, this);
        // Each attach starts from an empty message and code -1, the same pair that onPlaylistItem
        // passes.
        errorMessage.k("");
        errorCode.k(-1);
    }

    @Override
    public final void detach() {
        super.detach();
        setupEvents.b(g_2.SETUP_ERROR, this);
        errorEvents.b(k_2.ERROR, this);
        playlistEvents.b(l_2.PLAYLIST_ITEM, this);
    }

    @Override
    public final void release() {
        super.release();
        // After release the dispatchers are null, so a later attach or detach would throw.
        errorEvents = null;
        playlistEvents = null;
        setupEvents = null;
    }

    @Override
    public final void onError(ErrorEvent event) {
        errorMessage.k(event.getMessage());
        errorCode.k(event.getErrorCode());
        setVisible(true);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Hide first, then pass the blank pair, so a new item never keeps the previous error.
        setVisible(false);
        errorMessage.k("");
        errorCode.k(-1);
    }

    @Override
    public final void onSetupError(SetupErrorEvent event) {
        // Setup errors fill the same two holders, from the event's text and size fields.
        errorMessage.k(event.text);
        errorCode.k(event.size);
        setVisible(true);
    }
}
