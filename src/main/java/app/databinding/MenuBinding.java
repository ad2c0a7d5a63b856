/*
 * Abstract base binding for a menu layout: three text views and a RadioGroup, stored as given,
 * with zero local observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

public abstract class MenuBinding extends ViewDataBinding {

  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView greetingText;
  public final RadioGroup radioGroup;

  /**
   * Subclasses fill these parameters from array slots by position, so swapping two of them
   * silently swaps which view each field holds.
   */
  public MenuBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText, TextView greetingText, RadioGroup radioGroup) {
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.greetingText = greetingText;
    this.radioGroup = radioGroup;
  }
}
