/*
 * Abstract holder for one view, contentView, set once by the constructor, with no observed fields;
 * ShowDetailBinding passes its description divider here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding2 extends ViewDataBinding {
  public final View contentView;

  public SingleViewBinding2(Object _bindingComponent, View _root, View contentView) {
    super(_bindingComponent, _root, 0);
    this.contentView = contentView;
  }
}
