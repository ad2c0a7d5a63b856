/*
 * Settings submenu model for captions that fills the inherited items list from caption-list
 * events, keeps selectedItem in step with caption-changed events, and exposes the inherited
 * visibility live data through getViewModelStore. attach registers for both caption events and for
 * playlist-item events and starts hidden; detach removes the three registrations and also empties
 * list and selection, while release drops only the two dispatcher references. A new playlist item
 * clears list, selection and visibility until the next caption list.
 */
package app.playback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import player.PlayerUiElement;
import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import playback.event.PlaylistItemEvent;
import player.config.PlayerConfig;
import captions.Caption2;
import ui.controls.ControlsVisibilityController;

import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;
import listeners.PlaylistItemListener;

public final class CaptionsMenu extends SubmenuBase<Caption2>
        implements CaptionsChangedListener, CaptionsListListener, PlaylistItemListener
{

    public final com.longtailvideo.jwplayer.core.PlayerApi        player;

    public com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher captionsBus;
    public com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher      playlistBus;

    public CaptionsMenu(com.longtailvideo.jwplayer.core.PlayerApi player,
                        com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher captionsEventDispatcher,
                        com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher playlistEventDispatcher,
                        com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEventDispatcher,
                        ControlsVisibilityController host
    ){
        super(controlsEventDispatcher, PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU, host);
        this.player = player;
        this.captionsBus = captionsEventDispatcher;
        this.playlistBus = playlistEventDispatcher;
    }

    @NonNull
    @Override
    public androidx.lifecycle.MutableLiveData getViewModelStore() {
        return visibility;
    }

    @Override
    public void attach(@NonNull PlayerConfig values) {
        super.attach(values);
        captionsBus.addListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_CHANGED, this);
        captionsBus.addListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_LIST, this);
        playlistBus.addListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        visibility.setValue(false);
        setVisible(false);
    }

    @Override
    public void detach() {
        super.detach();
        playlistBus.removeListener(com.longtailvideo.jwplayer.core.event.PlaylistEvent.PLAYLIST_ITEM, this);
        captionsBus.removeListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_CHANGED, this);
        captionsBus.removeListener(com.longtailvideo.jwplayer.core.event.CaptionsEvent.CAPTIONS_LIST, this);
        items.setValue(null);
        selectedItem.setValue(null);
    }

    @Override
    public void release() {
        super.release();
        playlistBus = null;
        captionsBus = null;
    }

    // subtitles tracking listeners

    @Override
    public void onCaptionsChanged(@NonNull final CaptionsChangedEvent event) {
        // The event's codec field is read as a position in the filtered list held in items, not in
        // the full track list; no list or an out-of-range index leaves the selection unchanged.
        int index = event.codec;
        List<Caption2>  captions = items.getValue();
        if (captions != null && index >= 0 && index < captions.size()) {
            selectedItem.setValue(items.getValue().get(index));
        }
    }

    @Override
    public void onCaptionsList(@NonNull final CaptionsListEvent event) {
        // only tracks of kind 1 are listed; kind 0 counts as 1
        ArrayList<Caption2> list = new ArrayList<>();
        // Example: tracks of type 0, 2 and 1 give a list of the first and third tracks, since 0 is
        // mapped to 1 and type 2 has no case.
        for(Caption2 track : event.tracks) {
            int kind = track.type;
            if (kind == 0) kind = 1;
            switch(kind) {
                case 1:     list.add(track);    break;
            }
        }
        items.setValue(list);
        // Shown only with two or more listed tracks; a single caption track keeps it hidden.
        visibility.setValue(list.size() > 1);
        // event.index is also a position in the filtered list: with two entries, index 1 selects
        // the second and index 2 or -1 clears the selection.
        if (list.size() > 0 && event.index >= 0 && event.index < list.size()) {
            selectedItem.setValue(list.get(event.index));
        } else {
            selectedItem.setValue(null);
        }
    }

    // playlist listeners

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        items.setValue(null);
        selectedItem.setValue(null);
        visibility.setValue(false);
    }

}
