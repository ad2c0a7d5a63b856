package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import nz.co.valralor.vod.ui.widget.LoadingSpinner;

public final class LivestreamListBinding extends ThreeViewBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1 so U reports dirty until R clears it to 0.
   */
  public long mDirtyFlags = -1L;

  static {
    // Error, list and loading fill slots 1 to 3 and reach the parent in that same order.
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.error, 1);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.livestream_list, 2);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.loading, 3);
  }

  public LivestreamListBinding(androidx.databinding.b_2 _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.Y(_bindingComponent, _root, 4, null, indexByViewId));
  }

  private LivestreamListBinding(androidx.databinding.b_2 _bindingComponent, View _root, Object[] _bindings) {
    // Uses the three-view constructor that takes plain Views, so the stored fields lose the
    // VerticalGridView and LoadingSpinner types.
    super(_bindingComponent, _root, (View) _bindings[1], (VerticalGridView) _bindings[2], (LoadingSpinner) _bindings[3]
        );
    ((ConstraintLayout) _bindings[0]).setTag(null);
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
