/*
 * Abstract holder for a background view, a title TextView and a footer view. Unlike the other
 * bases, it passes 1 to ViewDataBinding, reserving one observable local field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

public abstract class ShowBaseBinding extends ViewDataBinding {
  public final View backgroundView;

  public final TextView titleText;

  public final View footerView;

  public ShowBaseBinding(Object _bindingComponent, View _root, View backgroundView,
      TextView titleText, View footerView) {
    super(_bindingComponent, _root, 1);
    this.backgroundView = backgroundView;
    this.titleText = titleText;
    this.footerView = footerView;
  }
}
