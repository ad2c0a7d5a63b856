package app.ui.bindings;

import com.jwplayer.ui.views.QualitySubmenuView;
import com.longtailvideo.jwplayer.i.q_2;

import java.util.List;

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
        boolean booleanValue = q_2.a(qualitySubmenuView.d.b.d(), false);
        if (q_2.a((Boolean) obj, true)) {
          qualitySubmenuView.setVisibility(!booleanValue ? 8 : 0);
          return;
        }
        qualitySubmenuView.setVisibility(8);
        return;
      default:
        List list = (List) obj;
        // A null list removes all buttons and the check listener.
        if (list == null) {
          int i = QualitySubmenuView.g;
          qualitySubmenuView.clearItems();
          return;
        }
        qualitySubmenuView.showItems(list, qualitySubmenuView.d.h.d());
        // The listener is installed only after showItems, so the checked state set while building
        // the buttons does not reach it.
        qualitySubmenuView.setOnCheckedChangeListener(new com.brightcove.player.controller.b_2(qualitySubmenuView, 2));
        return;
    }
  }
}
