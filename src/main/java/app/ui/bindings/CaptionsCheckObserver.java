/*
 * Syncs a captions submenu view with observed values, and the mode decides the handling. Mode 0
 * shows the view only while both the incoming Boolean and the enabled value read through d are
 * true. Other modes check the button mapped to the incoming Caption2.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import java.util.Objects;

import captions.Caption2;

/**
 * Observer that updates a {@link CaptionsSubmenuView}; {@code mode} selects which value it handles.
 */
public final class CaptionsCheckObserver implements androidx.lifecycle.Observer {
  public final CaptionsSubmenuView view;
  public final int mode;

  public CaptionsCheckObserver(CaptionsSubmenuView view, int i) {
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
        int i = CaptionsSubmenuView.g;
        captionsSubmenuView.getClass();
        boolean booleanValue = Objects.requireNonNullElse((Boolean) obj, false);
        boolean booleanValue2 = Objects.requireNonNullElse(captionsSubmenuView.d.enabled.getValue(), true);
        // Null input counts as false and a null enabled value counts as true. Input true with
        // enabled unset gives VISIBLE, and null input gives GONE.
        captionsSubmenuView.setVisibility((booleanValue2 && booleanValue) ? 0 : 8);
        return;
      default:
        Caption2 caption = (Caption2) obj;
        int i2 = CaptionsSubmenuView.g;
        if (caption != null) {
          Integer num = (Integer) captionsSubmenuView.idsByItem.get(caption);
          if (num != null) {
            // Only this path clears and restores the listener around the change; clearCheck below
            // runs with whatever listener is already set.
            captionsSubmenuView.setOnCheckedChangeListener(null);
            captionsSubmenuView.check(num);
            captionsSubmenuView.setOnCheckedChangeListener(captionsSubmenuView.f);
            return;
          }
          captionsSubmenuView.clearCheck();
          return;
        }
        captionsSubmenuView.clearCheck();
        return;
    }
  }
}
