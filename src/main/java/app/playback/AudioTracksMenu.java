/*
 * Settings submenu model for audio tracks: the track list and current track live in the items and
 * selectedItem live data inherited from SubmenuBase, while visible2 says whether the menu should
 * be offered and is what getViewModelStore hands out. Track-list events replace the list and may
 * pick a default, track-changed events move the selection by index, and each new playlist item
 * clears all three until fresh tracks arrive. attach and detach pair up the three event
 * registrations, and release drops the dispatcher and player references.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.List;

import player.config.PlayerConfig;
import player.PlayerUiElement;
import playback.event.AudioTrackChangedEvent;
import playback.event.AudioTracksEvent;
import playback.event.PlaylistItemEvent;
import audio.AudioTrack2;
import ui.controls.ControlsVisibilityController;

import listeners.AudioTracksListener;
import listeners.AudioTrackChangedListener;
import listeners.PlaylistItemListener;

public final class AudioTracksMenu extends SubmenuBase<AudioTrack2>
        implements AudioTrackChangedListener, AudioTracksListener, PlaylistItemListener
{
    public final androidx.lifecycle.MutableLiveData<Boolean> visible2;

    public com.longtailvideo.jwplayer.core.PlayerApi player;
    public com.longtailvideo.jwplayer.core.dispatch.AudioTrackEventDispatcher audioBus;
    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistBus;

    public AudioTracksMenu(com.longtailvideo.jwplayer.core.PlayerApi player,
                           com.longtailvideo.jwplayer.core.dispatch.AudioTrackEventDispatcher audioEventDispatcher,
                           com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEventDispatcher,
                           com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEventDispatcher,
                           ControlsVisibilityController host
    ) {
        super(controlsEventDispatcher, PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU, host);
        visible2 = new androidx.lifecycle.MutableLiveData<>();
        this.player = player;
        audioBus = audioEventDispatcher;
        playlistBus = playlistEventDispatcher;
    }

    @NonNull
    @Override
    public androidx.lifecycle.MutableLiveData getViewModelStore() {
        return visible2;
    }

    /**
     * Registers the audio track and playlist listeners and hides the menu.
     */
    @Override
    public void attach(@NonNull PlayerConfig values) {
        super.attach(values);
        audioBus.addListener(com.longtailvideo.jwplayer.core.event.AudioTrackEvent.AUDIO_TRACKS, this);
        audioBus.addListener(com.longtailvideo.jwplayer.core.event.AudioTrackEvent.AUDIO_TRACK_CHANGED, this);
        playlistBus.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        // visible2 and the state set through setVisible both start false, so nothing shows until a
        // list with at least two tracks arrives.
        visible2.setValue(false);
        setVisible(false);
    }

    /**
     * Unregisters the audio track and playlist listeners.
     */
    @Override
    public void detach() {
        super.detach();
        audioBus.removeListener(com.longtailvideo.jwplayer.core.event.AudioTrackEvent.AUDIO_TRACK_CHANGED, this);
        audioBus.removeListener(com.longtailvideo.jwplayer.core.event.AudioTrackEvent.AUDIO_TRACKS, this);
        playlistBus.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
    }

    /**
     * Release references
     */
    @Override
    public void release() {
        super.release();
        playlistBus = null;
        audioBus = null;
        player = null;
    }

    // audio tracking listeners

    /** Used to update the user selection in the settings menu list. */
    @Override
    public void onAudioTrackChanged(@NonNull AudioTrackChangedEvent event) {
        AudioTrack2 trackItem = null;
        // The event's progress field is read as the index into the current list; no list, or an
        // index outside 0 to size-1, leaves the selection as it was.
        int index = event.progress;
        List<AudioTrack2> items = this.items.getValue();
        if (items != null && index < items.size() && index >= 0) {
            trackItem = items.get(index);
        }
        // True only when the index hit a track and there are at least two tracks: index 1 of 3
        // shows the menu, while index 5 of 3 or any index of a single track hides it.
        visible2.setValue(trackItem != null && (items != null && items.size() > 1));
        if (trackItem != null) {
            selectedItem.setValue(trackItem);
        }
    }

    @Override
    public void onAudioTracks(@NonNull AudioTracksEvent event) {
        items.setValue(event.selections);
        visible2.setValue(items.getValue() != null && items.getValue().size() > 1);
        // The first track with both defaultTrack and autoSelect set becomes selected; if none has
        // both, the previous selection is kept.
        for(AudioTrack2 item : event.selections) {
            if (item.defaultTrack && item.autoSelect) {
                selectedItem.setValue(item);
                break;
            }
        }
    }

    // playlist listeners

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // The old list belongs to the previous item, so list, selection and visible2 are reset
        // together.
        items.setValue(null);
        selectedItem.setValue(null);
        visible2.setValue(false);
    }
}
