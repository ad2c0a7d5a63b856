/*
 * Abstract base binding that holds one view, stored as rootView, and passes zero local observable
 * fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding extends ViewDataBinding {

  public final View rootView;

  public SingleViewBinding(Object bindingComponent, View root, View rootView) {
    super(bindingComponent, root, 0);
    this.rootView = rootView;
  }
}
