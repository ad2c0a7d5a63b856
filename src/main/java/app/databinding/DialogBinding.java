/*
 * Abstract base binding for the dialog layout. It exposes eight views as final fields and offers a
 * static inflate that builds the concrete DialogLayoutBindingImpl. inflate hands the inflater's
 * result straight to that class, which maps the tree and calls this constructor with the views in
 * parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.Button;
import com.welveza.android.widget.TextView;

public abstract class DialogBinding extends ViewDataBinding {

  public static final int NONE;
  public final TextView messageText;
  public final ConstraintLayout containerLayout;
  public final LinearLayout bodyLayout;
  public final TextView titleText;
  public final ImageView imageView;
  public final Button primaryButton;
  public final Button secondaryButton;
  public final TextView footerText;

  static {
    NONE = 0;
  }

  /** Inflates the dialog layout and binds its views. */
  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater returns the parent root rather than the inflated
    // layout, so the binding is then built on the parent. The binding component is always null
    // here.
    return new DialogLayoutBindingImpl(null, inflater.inflate(com.valralor.android.tv.R.layout.dialog_layout, root, attachToRoot));
  }

  /**
   * Passes zero local observable fields to ViewDataBinding. Each view argument is stored exactly
   * as given, so the caller's argument order decides which view each field holds.
   */
  public DialogBinding(Object bindingComponent, View root, TextView messageText, ConstraintLayout containerLayout, LinearLayout bodyLayout, TextView titleText, ImageView imageView, Button primaryButton, Button secondaryButton, TextView footerText) {
    super(bindingComponent, root, 0);
    this.messageText = messageText;
    this.containerLayout = containerLayout;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
    this.imageView = imageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footerText = footerText;
  }
}
