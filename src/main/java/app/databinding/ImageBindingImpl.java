package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import nz.co.valralor.vod.ui.widget.MWImageView;

public final class ImageBindingImpl extends ImageOnlyBinding {
  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public ImageBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 1 with no tables: the root is the only slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root must be an MWImageView, or this cast throws.
    super(bindingComponent, root, ((MWImageView) bindings[0]));
    imageView.setTag(null);
    // Keyed tag, kept apart from the plain tag cleared above.
    root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    invalidateAll();
  }

  // Clears the dirty flags.
  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // Reports whether any binding is still dirty.
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Marks every binding as dirty.
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
