/*
 * Abstract base binding that keeps a layout's root view and, through one constructor, a second
 * view. Subclasses supply the views, and zero local observable fields are passed to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.Button;

public abstract class AlertBinding extends ViewDataBinding {

  public final View layoutRoot;
  /**
   * secondaryView is not final because the button-only constructor never assigns it, and Java
   * forbids that for a final field; with that constructor it stays null.
   */
  public  View secondaryView;

  public AlertBinding(Object bindingComponent, View root, ConstraintLayout layoutRoot, View secondaryView) {
    super(bindingComponent, root, 0);
    this.layoutRoot = layoutRoot;
    this.secondaryView = secondaryView;
  }

  public AlertBinding(Object bindingComponent, View root, Button button) {
    super(bindingComponent, root, 0);
    this.layoutRoot = button;
  }
}
