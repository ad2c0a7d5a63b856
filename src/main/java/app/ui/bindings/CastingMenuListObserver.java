/*
 * Updates a casting menu view from observed values, and the mode decides the handling. Mode 0 sets
 * visibility from the incoming Boolean and the enabled value read through b. Other modes hand a
 * List to the CastingMenuAdapter held in e and refresh it.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.CastingMenuView;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import adapters.CastingMenuAdapter;

/**
 * Observer that updates a {@link CastingMenuView}; {@code mode} selects which value it handles.
 */
public final class CastingMenuListObserver implements androidx.lifecycle.Observer {
  public final CastingMenuView view;
  public final int mode;

  public CastingMenuListObserver(CastingMenuView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    CastingMenuView castingMenuView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        int i = CastingMenuView.g;
        castingMenuView.getClass();
        boolean booleanValue = Objects.requireNonNullElse((Boolean) obj, false);
        boolean booleanValue2 = Objects.requireNonNullElse(castingMenuView.b.enabled.getValue(), true);
        castingMenuView.setVisibility((booleanValue2 && booleanValue) ? 0 : 8);
        return;
      default:
        List list = (List) obj;
        CastingMenuAdapter castingMenuAdapter = castingMenuView.e;
        // A null list becomes a new empty ArrayList, so this path never sets the adapter's items
        // to null.
        if (list == null) {
          list = new ArrayList<>();
        }
        castingMenuAdapter.items = list;
        castingMenuAdapter.notifyDataSetChanged();
        return;
    }
  }
}
