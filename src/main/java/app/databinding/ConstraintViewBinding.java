/*
 * Abstract base binding that keeps a content view and its ConstraintLayout container for
 * subclasses, and passes zero local observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintViewBinding extends ViewDataBinding {

  public final View contentView;
  public final ConstraintLayout contentLayout;

  public ConstraintViewBinding(Object bindingComponent, View root, View contentView, ConstraintLayout contentLayout) {
    super(bindingComponent, root, 0);
    this.contentView = contentView;
    this.contentLayout = contentLayout;
  }
}
