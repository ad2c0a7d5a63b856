/*
 * Binds an overlay layout. mapBindings fills two slots, with the root FrameLayout at 0 and
 * overlay_placeholder at 1, and OverlayBaseBinding stores both. The dirty flag follows the same
 * cycle: -1 at creation, 1 after invalidateAll, 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public final class OverlayBinding extends OverlayBaseBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  public long mDirtyFlags = -1L;

  static {
    // There is only one mapped id. Slot 0 is the root FrameLayout, which is why 2 is passed to mapBindings.
    indexByViewId.put(com.valralor.android.tv.R.id.overlay_placeholder, 1);
  }

  public OverlayBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, indexByViewId));
  }

  private OverlayBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // The root at slot 0 serves as overlayLayout, so the next line clears the root's tag through
    // that field.
    super(_bindingComponent, _root, (FrameLayout) _bindings[0], (View) _bindings[1]
        );
    this.overlayLayout.setTag(null);
    _root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    // Sets the flag to 1 and requests a rebind.
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Reached only when the flag is 0, after executeBindings has run.
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
