/*
 * Binds the home screen. mapBindings fills four slots: the root FrameLayout at 0, and the error
 * view, the VerticalGridView and the loader at 1 to 3. GridBinding receives slots 1 and 2, this
 * class keeps the root as rootLayout, and the loader is only cast. invalidateAll, executeBindings
 * and hasPendingBindings share mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import nz.co.valralor.vod.ui.widget.NewLoadingSpinner;

public final class HomeBinding extends GridBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Holds -1 until the constructor's invalidateAll sets it to 1.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout rootLayout;

  static {
    indexByViewId.put(com.valralor.android.tv.R.id.home_error, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.home_recycler, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.home_loader, 3);
  }

  public HomeBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // The 4 passed to mapBindings must stay above the highest slot read, _bindings[3].
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, indexByViewId));
  }

  private HomeBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Passes home_error as a plain View and home_recycler as a VerticalGridView.
    super(_bindingComponent, _root, (View) _bindings[1], (VerticalGridView) _bindings[2]);
    // View mapped by the layout but not kept as a field
    NewLoadingSpinner loadingSpinner = (NewLoadingSpinner) _bindings[3];
    this.rootLayout = (FrameLayout) _bindings[0];
    // Mapping is done, so the root's tag is cleared before the binding is stored under its own id.
    this.rootLayout.setTag(null);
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
