/*
 * Feeds an audio-track submenu view from observed values, and the mode decides the handling. Mode
 * 0 gates visibility on the incoming Boolean, and other modes rebuild the items from a List.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.AudiotracksSubmenuView;

import java.util.List;
import java.util.Objects;

/**
 * Observer that updates an {@link AudiotracksSubmenuView}; {@code mode} selects which value it handles.
 */
public final class AudiotracksSubmenuObserver implements androidx.lifecycle.Observer {
  public final AudiotracksSubmenuView view;
  public final int mode;

  public AudiotracksSubmenuObserver(AudiotracksSubmenuView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    AudiotracksSubmenuView audiotracksSubmenuView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        boolean booleanValue = Objects.requireNonNullElse(audiotracksSubmenuView.d.visible.getValue(), false);
        // Here a null input counts as true and the visible value read through d counts as false.
        // So the view is VISIBLE only when that stored value is true and the input is not false.
        if (Objects.requireNonNullElse((Boolean) obj, true)) {
          audiotracksSubmenuView.setVisibility(!booleanValue ? 8 : 0);
          return;
        }
        audiotracksSubmenuView.setVisibility(8);
        return;
      default:
        List list = (List) obj;
        if (list == null) {
          int i = AudiotracksSubmenuView.g;
          audiotracksSubmenuView.clearItems();
          return;
        }
        audiotracksSubmenuView.showItems(list, audiotracksSubmenuView.d.selectedItem.getValue());
        return;
    }
  }
}
