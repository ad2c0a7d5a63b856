/*
 * Syncs a quality submenu view with observed values, and the mode decides the handling. Mode 0
 * shows the view only while both the incoming Boolean and the enabled value read through d are
 * true. Other modes check the button mapped to the incoming QualityLevel.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.QualitySubmenuView;
import com.jwplayer.ui.views.SubmenuCheckListener;
import java.util.Objects;

import quality.QualityLevel;

/**
 * Observer that updates a {@link QualitySubmenuView}; {@code mode} selects which value it handles.
 */
public final class QualityCheckObserver implements androidx.lifecycle.Observer {
  public final QualitySubmenuView view;
  public final int mode;

  public QualityCheckObserver(QualitySubmenuView view, int i) {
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
        int i = QualitySubmenuView.g;
        qualitySubmenuView.getClass();
        boolean booleanValue = Objects.requireNonNullElse((Boolean) obj, false);
        boolean booleanValue2 = Objects.requireNonNullElse(qualitySubmenuView.d.enabled.getValue(), true);
        // Null input counts as false and a null enabled value counts as true, so null input always
        // gives GONE.
        qualitySubmenuView.setVisibility((booleanValue2 && booleanValue) ? 0 : 8);
        return;
      default:
        QualityLevel qualityLevel = (QualityLevel) obj;
        int i2 = QualitySubmenuView.g;
        qualitySubmenuView.setOnCheckedChangeListener(null);
        if (qualityLevel != null && qualitySubmenuView.idsByItem.get(qualityLevel) != null) {
          qualitySubmenuView.check((Integer) qualitySubmenuView.idsByItem.get(qualityLevel));
        } else {
          qualitySubmenuView.clearCheck();
        }
        // Each update makes a new SubmenuCheckListener, which replaces the listener cleared above.
        qualitySubmenuView.setOnCheckedChangeListener(new SubmenuCheckListener(qualitySubmenuView));
        return;
    }
  }
}
