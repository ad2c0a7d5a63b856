package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import nz.co.valralor.vod.ui.widget.LoadingSpinner;

public final class HomeBinding extends GridBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  public long mDirtyFlags = -1L;

  /**
   * Slot 0 of _bindings, kept so callers can reach the root as a FrameLayout.
   */
  public final FrameLayout rootLayout;

  static {
    // The loader at slot 3 is cast but dropped. Only error (1) and recycler (2) go to the parent.
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.home_error, 1);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.home_recycler, 2);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.home_loader, 3);
  }

  public HomeBinding(androidx.databinding.b_2 _bindingComponent, View _root) {
    // The 4 passed to Y must stay above the highest slot read, _bindings[3].
    this(_bindingComponent, _root, ViewDataBinding.Y(_bindingComponent, _root, 4, null, indexByViewId));
  }

  private HomeBinding(androidx.databinding.b_2 _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, (View) _bindings[1], (VerticalGridView) _bindings[2]);
    // View mapped by the layout but not kept as a field
    LoadingSpinner loadingSpinner = (LoadingSpinner) _bindings[3];
    this.rootLayout = (FrameLayout) _bindings[0];
    this.rootLayout.setTag(null);
    _root.setTag(com.valralor.android.tv.R.ResourceIds.dataBinding, this);
    this.W();
  }

  @Override
  public final void R() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean U() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void W() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    Z();
  }
}
