/*
 * Abstract holder for up to three views. Each of its three constructors sets the final
 * primaryView. secondaryView and tertiaryView are not final, so the one-view constructor leaves
 * both null and the ImageView constructor leaves tertiaryView null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeViewBinding extends ViewDataBinding {
  public final View primaryView;

  /**
   * Not final, so it can be assigned outside the constructors.
   */
  public View secondaryView;

  public View tertiaryView;

  public ThreeViewBinding(Object _bindingComponent, View _root, View primaryView, View secondaryView,
      View tertiaryView) {
    super(_bindingComponent, _root, 0);
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }

  /**
   * Leaves secondaryView and tertiaryView null.
   */
  public ThreeViewBinding(Object _bindingComponent, View _root, View primaryView) {
    super(_bindingComponent, _root, 0);
    this.primaryView = primaryView;
  }

  public ThreeViewBinding(Object _bindingComponent, View _root, View primaryView, ImageView secondaryView) {
    super(_bindingComponent, _root, 0);
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }
}
