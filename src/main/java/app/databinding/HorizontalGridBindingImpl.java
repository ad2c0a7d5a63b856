package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.HorizontalGridView;

public final class HorizontalGridBindingImpl extends SingleViewBinding {
  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public HorizontalGridBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 1 with no include or id tables: the root at slot 0 is the only slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private HorizontalGridBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root must be a HorizontalGridView, or this cast throws.
    super(bindingComponent, root, (HorizontalGridView) bindings[0]);
    ((HorizontalGridView) rootView).setTag(null);
    // Keyed tag, kept apart from the plain tag, so the binding can be fetched back from the root
    // view.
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
