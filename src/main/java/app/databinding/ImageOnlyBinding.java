/*
 * Abstract base binding that holds a single MWImageView for subclasses and passes zero local
 * observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import nz.co.valralor.vod.ui.widget.MWImageView;

public abstract class ImageOnlyBinding extends ViewDataBinding {

  public final MWImageView imageView;

  public ImageOnlyBinding(Object bindingComponent, View root, MWImageView imageView) {
    super(bindingComponent, root, 0);
    this.imageView = imageView;
  }
}
