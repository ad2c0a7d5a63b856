/*
 * Abstract holder for an overlay's root FrameLayout and its placeholder view; both are set once by
 * the constructor, and no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class OverlayBaseBinding extends ViewDataBinding {
  public final FrameLayout overlayLayout;

  public final View placeholderView;

  public OverlayBaseBinding(Object _bindingComponent, View _root, FrameLayout overlayLayout,
      View placeholderView) {
    super(_bindingComponent, _root, 0);
    this.overlayLayout = overlayLayout;
    this.placeholderView = placeholderView;
  }
}
