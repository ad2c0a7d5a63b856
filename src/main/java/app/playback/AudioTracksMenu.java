package app.playback;

import androidx.annotation.NonNull;

import java.util.List;

import setup.PlayerConfig;
import player.PlayerUiElement;
import playback.event.AudioTrackChangedEvent;
import playback.event.AudioTracksEvent;
import playback.event.PlaylistItemEvent;
import audio.AudioTrack2;
import ui.controls.ControlsVisibilityController;

import listeners.AudioTracksListener;
import listeners.ControlsListener;
import listeners.IdleListener;

public final class AudioTracksMenu extends SubmenuBase<AudioTrack2>
        implements ControlsListener, AudioTracksListener, IdleListener
{
    public final androidx.lifecycle.u_2<Boolean> visible2;

    public com.longtailvideo.jwplayer.core.v_2 player;
    public com.longtailvideo.jwplayer.core.a.a.b_2 audioBus;
    public com.longtailvideo.jwplayer.core.a.a.o_2 playlistBus;

    public AudioTracksMenu(com.longtailvideo.jwplayer.core.v_2 player,
                           com.longtailvideo.jwplayer.core.a.a.b_2 audioEventDispatcher,
                           com.longtailvideo.jwplayer.core.a.a.o_2 playlistEventDispatcher,
                           com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher,
                           ControlsVisibilityController host
    ) {
        super(controlsEventDispatcher, PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU, host);
        visible2 = new androidx.lifecycle.u_2<>();
        this.player = player;
        audioBus = audioEventDispatcher;
        playlistBus = playlistEventDispatcher;
    }

    @NonNull
    @Override
    public androidx.lifecycle.u_2 getViewModelStore() {
        return visible2;
    }

    /**
     * Registers the audio track and playlist listeners and hides the menu.
     */
    @Override
    public void attach(@NonNull PlayerConfig values) {
        super.attach(values);
        audioBus.a(com.longtailvideo.jwplayer.core.a.b.b_2.AUDIO_TRACKS, this);
        audioBus.a(com.longtailvideo.jwplayer.core.a.b.b_2.AUDIO_TRACK_CHANGED, this);
        playlistBus.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        // Both visibility flags are reset on every attach, so a re-attach does not carry over the
        // earlier state.
        visible2.k(false);
        setVisible(false);
    }

    /**
     * Unregisters the audio track and playlist listeners.
     */
    @Override
    public void detach() {
        super.detach();
        // Every registration made in attach has a matching removal here, in reverse order.
        audioBus.b(com.longtailvideo.jwplayer.core.a.b.b_2.AUDIO_TRACK_CHANGED, this);
        audioBus.b(com.longtailvideo.jwplayer.core.a.b.b_2.AUDIO_TRACKS, this);
        playlistBus.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
    }

    /**
     * Release references
     */
    @Override
    public void release() {
        super.release();
        // The buses are nulled, so attach or detach after release throws NullPointerException.
        playlistBus = null;
        audioBus = null;
        player = null;
    }

    // audio tracking listeners

    /** Used to update the user selection in the settings menu list. */
    @Override
    public void onAudioTrackChanged(@NonNull AudioTrackChangedEvent event) {
        AudioTrack2 trackItem = null;
        int index = event.index;
        List<AudioTrack2> items = this.items.d();
        // A negative or out-of-range index, or no list yet, leaves the current selection
        // unchanged.
        if (items != null && index < items.size() && index >= 0) {
            trackItem = items.get(index);
        }
        // The flag is true only with a valid selection and more than one track, because a single
        // track leaves nothing to choose.
        visible2.k(trackItem != null && (items != null && items.size() > 1));
        if (trackItem != null) {
            selectedItem.k(trackItem);
        }
    }

    @Override
    public void onAudioTracks(@NonNull AudioTracksEvent event) {
        items.k(event.tracks);
        // The flag follows the list read back from items: it is true only when that list is
        // non-null and holds more than one track.
        visible2.k(items.d() != null && items.d().size() > 1);
        for(AudioTrack2 item : event.tracks) {
            // Only the first track that is both default and auto-select is chosen. If none
            // qualifies, the previous selection is kept.
            if (item.defaultTrack && item.autoSelect) {
                selectedItem.k(item);
                break;
            }
        }
    }

    // playlist listeners

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item drops the previous item's tracks and selection and hides the
        // submenu.
        items.k(null);
        selectedItem.k(null);
        visible2.k(false);
    }
}
