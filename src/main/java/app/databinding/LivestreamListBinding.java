/*
 * Binds a livestream list screen. mapBindings fills four slots: the root ConstraintLayout at 0,
 * and the error view, the VerticalGridView and the loading spinner at 1 to 3, which go to
 * ThreeViewBinding as its primary, secondary and tertiary views. The dirty flag is set to 1 by
 * invalidateAll in the constructor and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import nz.co.valralor.vod.ui.widget.NewLoadingSpinner;

public final class LivestreamListBinding extends ThreeViewBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1 so hasPendingBindings reports dirty until executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  static {
    indexByViewId.put(com.valralor.android.tv.R.id.error, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.livestream_list, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.loading, 3);
  }

  public LivestreamListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // indexByViewId holds three ids, so 4 slots cover them plus the root at slot 0.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, indexByViewId));
  }

  private LivestreamListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Uses the three-view constructor that takes plain Views, so the stored fields lose the
    // VerticalGridView and NewLoadingSpinner types.
    super(_bindingComponent, _root, (View) _bindings[1], (VerticalGridView) _bindings[2], (NewLoadingSpinner) _bindings[3]
        );
    ((ConstraintLayout) _bindings[0]).setTag(null);
    // Keys the binding on the root view with the dataBinding id.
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
        // Setting 1 replaces the initial -1, so later checks see only 1 or 0.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
