/*
 * Drives a quality submenu view from observed values, and the mode decides the handling. Mode 0
 * gates visibility on the incoming Boolean. Other modes rebuild the items from a List and attach a
 * new SubmenuCheckListener.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.QualitySubmenuView;
import com.jwplayer.ui.views.SubmenuCheckListener;

import java.util.List;
import java.util.Objects;

/**
 * Observer that updates a {@link QualitySubmenuView}; {@code mode} selects which value it handles.
 */
public final class QualitySubmenuObserver implements androidx.lifecycle.Observer {
  public final QualitySubmenuView view;
  public final int mode;

  public QualitySubmenuObserver(QualitySubmenuView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onChanged(Object obj) {
    int mode2 = mode;
    QualitySubmenuView qualitySubmenuView = view;
    switch (mode2) {
      case 0:
        Boolean bool = (Boolean) obj;
        boolean booleanValue = Objects.requireNonNullElse(qualitySubmenuView.d.visible.getValue(), false);
        // Null input counts as true and the visible value read through d counts as false. So the
        // view shows only when that value is true and the input is not false.
        if (Objects.requireNonNullElse((Boolean) obj, true)) {
          qualitySubmenuView.setVisibility(!booleanValue ? 8 : 0);
          return;
        }
        qualitySubmenuView.setVisibility(8);
        return;
      default:
        List list = (List) obj;
        if (list == null) {
          int i = QualitySubmenuView.g;
          qualitySubmenuView.clearItems();
          return;
        }
        qualitySubmenuView.showItems(list, qualitySubmenuView.d.selectedItem.getValue());
        qualitySubmenuView.setOnCheckedChangeListener(new SubmenuCheckListener(qualitySubmenuView));
        return;
    }
  }
}
