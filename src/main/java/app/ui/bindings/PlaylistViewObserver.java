/*
 * Applies observed values to a playlist view, its two adapters i and j, and its child views, and
 * the mode decides the handling. Mode 0 gates visibility. Mode 1 loads a list into i and hides o.
 * Mode 2 shows or hides d and refreshes both adapters. Other modes load a list into j and work out
 * again the more-videos entry on i.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.PlaylistView;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import adapters.PlaylistAdapter;

/**
 * Observer that updates a {@link PlaylistView}; {@code mode} selects which value it handles.
 */
public final class PlaylistViewObserver implements androidx.lifecycle.Observer {
  public final PlaylistView view;
  public final int mode;

  public PlaylistViewObserver(PlaylistView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    PlaylistView playlistView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        boolean booleanValue = Objects.requireNonNullElse(playlistView.b.visible.getValue(), false);
        // A null input counts as true and the visible value read through b counts as false. So the
        // result is GONE unless that value is true and the input is not false.
        if (Objects.requireNonNullElse((Boolean) obj, true)) {
          playlistView.setVisibility(!booleanValue ? 8 : 0);
          return;
        }
        playlistView.setVisibility(8);
        return;
      case 1:
        List list = (List) obj;
        PlaylistAdapter playlistAdapter = playlistView.i;
        boolean z2 = playlistView.n;
        if (list == null) {
          playlistAdapter.getClass();
          list = new ArrayList<>();
        }
        playlistAdapter.items = list;
        playlistAdapter.ignoreSelection = z2;
        // Selection starts at the first row, or at -1 when n is set. ignoreSelection takes n too,
        // so index updates in PlaylistStateObserver mode 1 are then skipped.
        playlistAdapter.selectedIndex = 0;
        if (z2) {
          playlistAdapter.selectedIndex = -1;
        }
        playlistAdapter.notifyDataSetChanged();
        playlistView.o.setVisibility(8);
        return;
      case 2:
        Boolean bool2 = (Boolean) obj;
        int i = PlaylistView.q;
        playlistView.getClass();
        // The value is unboxed directly, so a null Boolean throws here.
        playlistView.d.setVisibility(!((Boolean) obj).booleanValue() ? 8 : 0);
        PlaylistAdapter playlistAdapter2 = playlistView.i;
        ((Boolean) obj).booleanValue();
        playlistAdapter2.getClass();
        playlistView.i.notifyDataSetChanged();
        PlaylistAdapter playlistAdapter3 = playlistView.j;
        ((Boolean) obj).booleanValue();
        playlistAdapter3.getClass();
        playlistView.j.notifyDataSetChanged();
        return;
      default:
        List list2 = (List) obj;
        PlaylistAdapter playlistAdapter4 = playlistView.j;
        boolean z3 = playlistView.n;
        if (list2 == null) {
          playlistAdapter4.getClass();
          list2 = new ArrayList<>();
        }
        playlistAdapter4.items = list2;
        playlistAdapter4.ignoreSelection = z3;
        playlistAdapter4.selectedIndex = 0;
        if (z3) {
          playlistAdapter4.selectedIndex = -1;
        }
        playlistAdapter4.notifyDataSetChanged();
        // A four-item list with n false gives true; an empty list or n true gives false.
        playlistView.i.showMoreVideos = list2.size() != 0 && !playlistView.n;
        playlistView.i.notifyDataSetChanged();
        return;
    }
  }
}
