/*
 * Binds a layout whose root is a FlexboxLayout. mapBindings gets one slot and no id map, so the
 * array holds just the root, and SingleViewBinding receives it. invalidateAll sets the dirty flag
 * to 1 and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexboxBinding extends SingleViewBinding {
  public long mDirtyFlags = -1L;

  public FlexboxBinding(DataBindingComponent _bindingComponent, View _root) {
    // A null id map means that no child view is looked up by id.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null));
  }

  private FlexboxBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, (FlexboxLayout) _bindings[0]
        );
    ((FlexboxLayout) _bindings[0]).setTag(null);
    _root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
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
