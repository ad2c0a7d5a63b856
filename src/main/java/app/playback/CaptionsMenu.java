package app.playback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import player.PlayerUiElement;
import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import playback.event.PlaylistItemEvent;
import setup.PlayerConfig;
import captions.Caption2;
import ui.controls.ControlsVisibilityController;

import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;
import listeners.IdleListener;

public final class CaptionsMenu extends SubmenuBase<Caption2>
        implements CaptionsChangedListener, CaptionsListListener, IdleListener
{

    public final com.longtailvideo.jwplayer.core.v_2        player;

    public com.longtailvideo.jwplayer.core.a.a.d_2 captionsBus;
    public com.longtailvideo.jwplayer.core.a.a.o_2      playlistBus;

    public CaptionsMenu(com.longtailvideo.jwplayer.core.v_2 player,
                        com.longtailvideo.jwplayer.core.a.a.d_2 captionsEventDispatcher,
                        com.longtailvideo.jwplayer.core.a.a.o_2 playlistEventDispatcher,
                        com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher,
                        ControlsVisibilityController host
    ){
        super(controlsEventDispatcher, PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU, host);
        this.player = player;
        this.captionsBus = captionsEventDispatcher;
        this.playlistBus = playlistEventDispatcher;
    }

    @NonNull
    @Override
    public androidx.lifecycle.u_2 getViewModelStore() {
        return visibility;
    }

    @Override
    public void attach(@NonNull PlayerConfig values) {
        super.attach(values);
        captionsBus.a(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_CHANGED, this);
        captionsBus.a(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_LIST, this);
        playlistBus.a(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        visibility.k(false);
        setVisible(false);
    }

    @Override
    public void detach() {
        super.detach();
        playlistBus.b(com.longtailvideo.jwplayer.core.a.b.l_2.PLAYLIST_ITEM, this);
        captionsBus.b(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_CHANGED, this);
        captionsBus.b(com.longtailvideo.jwplayer.core.a.b.d_2.CAPTIONS_LIST, this);
        // Unlike AudioTracksMenu, detach also passes null for the list and the selection.
        items.k(null);
        selectedItem.k(null);
    }

    @Override
    public void release() {
        super.release();
        // player is final and is kept after release. Only the buses are nulled, so attach after
        // release throws NullPointerException.
        playlistBus = null;
        captionsBus = null;
    }

    // subtitles tracking listeners

    @Override
    public void onCaptionsChanged(@NonNull final CaptionsChangedEvent event) {
        int index = event.index;
        List<Caption2>  captions = items.d();
        // An index outside the listed captions, or no list yet, leaves the current selection
        // unchanged.
        if (captions != null && index >= 0 && index < captions.size()) {
            selectedItem.k(items.d().get(index));
        }
    }

    @Override
    public void onCaptionsList(@NonNull final CaptionsListEvent event) {
        // only tracks of kind 1 are listed; kind 0 counts as 1
        ArrayList<Caption2> list = new ArrayList<>();
        // For tracks of kinds [0, 2, 1], the list holds the first and third tracks.
        for(Caption2 track : event.tracks) {
            int kind = track.kind;
            if (kind == 0) kind = 1;
            switch(kind) {
                case 1:     list.add(track);    break;
            }
        }
        items.k(list);
        // The submenu is shown only with more than one caption, because an empty or single-entry
        // list gives nothing to pick.
        visibility.k(list.size() > 1);
        // event.index is looked up in the filtered list, not in event.tracks. With kinds [0, 2,
        // 1], index 1 picks the third track; an out-of-range index clears the selection.
        if (list.size() > 0 && event.index >= 0 && event.index < list.size()) {
            selectedItem.k(list.get(event.index));
        } else {
            selectedItem.k(null);
        }
    }

    // playlist listeners

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item drops the previous item's captions and selection and hides the
        // submenu.
        items.k(null);
        selectedItem.k(null);
        visibility.k(false);
    }

}
