/*
 * Routes an observed value to one of two view types that are held as a plain ViewGroup. Mode 0
 * treats the group as a CastingMenuView and sets its visibility. Other modes treat it as a
 * NextUpCardView and pass the value as its next-up text.
 */
package app.ui.bindings;

import android.view.ViewGroup;

import com.jwplayer.ui.views.CastingMenuView;
import java.util.Objects;

/**
 * Observer that updates a {@link CastingMenuView} or a {@link NextUpCardView}; {@code mode} selects which.
 */
public final class CastingMenuObserver implements androidx.lifecycle.Observer {
  public final int mode;
  public final ViewGroup group;

  public CastingMenuObserver(ViewGroup viewgroup, int i) {
    mode = i;
    group = viewgroup;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    ViewGroup viewgroup = group;
    switch (mode2) {
      case 0:
        // The group must match the mode, because a group of the other type makes these casts throw
        // ClassCastException.
        CastingMenuView castingMenuView = (CastingMenuView) viewgroup;
        Boolean bool = (Boolean) obj;
        boolean booleanValue = Objects.requireNonNullElse(castingMenuView.b.visible.getValue(), false);
        if (Objects.requireNonNullElse((Boolean) obj, true)) {
          castingMenuView.setVisibility(!booleanValue ? 8 : 0);
          return;
        }
        castingMenuView.setVisibility(8);
        return;
      default:
        ((NextUpCardView) viewgroup).setNextUpText((String)obj);
        return;
    }
  }
}
