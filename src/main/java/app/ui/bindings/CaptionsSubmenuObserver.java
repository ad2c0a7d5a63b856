/*
 * Drives a captions submenu view from observed values, and the mode decides the handling. Mode 0
 * gates visibility on the incoming Boolean. Other modes rebuild the items from a List and attach f
 * as the check listener.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.CaptionsSubmenuView;

import java.util.List;
import java.util.Objects;

/**
 * Observer that updates a {@link CaptionsSubmenuView}; {@code mode} selects which value it handles.
 */
public final class CaptionsSubmenuObserver implements androidx.lifecycle.Observer {
  public final CaptionsSubmenuView view;
  public final int mode;

  public CaptionsSubmenuObserver(CaptionsSubmenuView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    CaptionsSubmenuView captionsSubmenuView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        boolean booleanValue = Objects.requireNonNullElse(captionsSubmenuView.d.visible.getValue(), false);
        // A null input counts as true and the visible value read through d counts as false. So the
        // result is GONE unless that value is true and the input is not false.
        if (Objects.requireNonNullElse((Boolean) obj, true)) {
          captionsSubmenuView.setVisibility(!booleanValue ? 8 : 0);
          return;
        }
        captionsSubmenuView.setVisibility(8);
        return;
      default:
        List list = (List) obj;
        if (list == null) {
          int i = CaptionsSubmenuView.g;
          captionsSubmenuView.clearItems();
          return;
        }
        captionsSubmenuView.showItems(list, captionsSubmenuView.d.selectedItem.getValue());
        captionsSubmenuView.setOnCheckedChangeListener(captionsSubmenuView.f);
        return;
    }
  }
}
