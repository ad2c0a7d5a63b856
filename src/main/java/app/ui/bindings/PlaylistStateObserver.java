/*
 * Applies observed values to a playlist view and the PlaylistAdapter held in i, and the mode
 * decides the handling. Mode 0 sets visibility from a Boolean and replays a pending scroll once
 * the view is shown. Mode 1 applies a selected index and works out again whether the more-videos
 * entry shows. Other modes store a Boolean in n and hide that entry.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.PlaylistView;

import java.util.Objects;

import adapters.PlaylistAdapter;

/**
 * Observer that updates a {@link PlaylistView}; {@code mode} selects which value it handles.
 */
public final class PlaylistStateObserver implements androidx.lifecycle.Observer {
  public final PlaylistView view;
  public final int mode;

  public PlaylistStateObserver(PlaylistView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    boolean z2 = true;
    PlaylistView playlistView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        int i = PlaylistView.q;
        playlistView.getClass();
        boolean booleanValue = Objects.requireNonNullElse((Boolean) obj, false);
        boolean booleanValue2 = Objects.requireNonNullElse(playlistView.b.enabled.getValue(), true);
        playlistView.setVisibility((booleanValue2 && booleanValue) ? 0 : 8);
        // z2 repeats the shown condition, so the second setVisibility writes the same value, and
        // the scroll below runs only when the view is VISIBLE.
        if (!booleanValue2 || !booleanValue) {
          z2 = false;
        }
        playlistView.setVisibility(!z2 ? 8 : 0);
        if (z2) {
          PlaylistAdapter playlistAdapter = playlistView.i;
          if (playlistAdapter.pendingScroll) {
            playlistAdapter.notifyDataSetChanged();
            PlaylistAdapter playlistAdapter2 = playlistView.i;
            playlistView.e.scrollToPosition(playlistAdapter2.getScrollPosition());
            return;
          }
          return;
        }
        return;
      case 1:
        Integer num = (Integer) obj;
        PlaylistAdapter playlistAdapter3 = playlistView.i;
        // The value must be non-null, because unboxing a null Integer throws.
        int intValue = num;
        if (!playlistAdapter3.ignoreSelection) {
          playlistAdapter3.selectedIndex = intValue;
          playlistAdapter3.notifyDataSetChanged();
        }
        playlistView.c();
        // More videos shows only when feedItems is a non-empty list and n is false. Three items
        // with n false gives true, and n true gives false.
        if (playlistView.b.feedItems.getValue() == null || playlistView.b.feedItems.getValue().size() <= 0 || playlistView.n) {
          z2 = false;
        }
        PlaylistAdapter playlistAdapter4 = playlistView.i;
        playlistAdapter4.showMoreVideos = z2;
        playlistAdapter4.notifyDataSetChanged();
        return;
      default:
        Boolean bool2 = (Boolean) obj;
        int i2 = PlaylistView.q;
        playlistView.getClass();
        playlistView.n = Objects.requireNonNullElse((Boolean) obj, false);
        // Setting n always turns the entry off until a later mode 1 value works it out again.
        playlistView.i.showMoreVideos = false;
        playlistView.i.notifyDataSetChanged();
        return;
    }
  }
}
