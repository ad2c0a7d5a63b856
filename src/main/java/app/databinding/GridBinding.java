/*
 * Abstract base binding that holds three views for a layout. A second constructor takes only the
 * second view and a VerticalGridView as the third.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public abstract class GridBinding extends ViewDataBinding {

  /**
   * firstView cannot be final because the two-view constructor leaves it unassigned, which Java
   * forbids for final fields. With that constructor it stays null.
   */
  public  View firstView;
  public final View secondView;
  public final View thirdView;

  public GridBinding(Object bindingComponent, View root, View firstView, View secondView, View thirdView) {
    super(bindingComponent, root, 0);
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  public GridBinding(Object bindingComponent, View root, View secondView, VerticalGridView thirdView) {
    super(bindingComponent, root, 0);
    this.secondView = secondView;
    this.thirdView = thirdView;
  }
}
