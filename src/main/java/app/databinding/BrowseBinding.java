/*
 * Binds the browse screen layout. The public constructor has mapBindings walk the view tree into a
 * seven-slot array: indexByViewId places five ids in slots 2 to 6, and slots 0 and 1 are read as
 * the root FrameLayout and a ConstraintLayout. The private constructor then hands slots 3, 1 and 2
 * to ThreeViewBinding and keeps slot 0 as rootLayout. The only binding state is mDirtyFlags:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it to 0, and
 * hasPendingBindings reports whether it is nonzero, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.valralor.vod.ui.widget.NewLoadingSpinner;

public final class BrowseBinding extends ThreeViewBinding {
  /**
   * Maps a layout view id to its slot in the array mapBindings returns.
   */
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1, with every bit set, so the binding reads as pending before invalidateAll stores
   * 1.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout rootLayout;

  static {
    indexByViewId.put(com.valralor.android.tv.R.id.placeholder, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.browse_error, 3);
    indexByViewId.put(com.valralor.android.tv.R.id.browse_genre, 4);
    indexByViewId.put(com.valralor.android.tv.R.id.browse_recycler, 5);
    indexByViewId.put(com.valralor.android.tv.R.id.browse_loading, 6);
  }

  public BrowseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // The 7 passed to mapBindings is one more than the highest slot read, _bindings[6].
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, null, indexByViewId));
  }

  private BrowseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // The order 3, 1, 2 makes primaryView browse_error, secondaryView the slot 1 ConstraintLayout
    // and tertiaryView the placeholder.
    super(_bindingComponent, _root, (View) _bindings[3], (ConstraintLayout) _bindings[1], (View) _bindings[2]
        );
    // Views mapped by the layout but not kept as fields
    RecyclerView genreList = (RecyclerView) _bindings[4];
    NewLoadingSpinner loadingSpinner = (NewLoadingSpinner) _bindings[6];
    VerticalGridView browseGrid = (VerticalGridView) _bindings[5];
    ((ConstraintLayout) this.secondaryView).setTag(null);
    this.rootLayout = (FrameLayout) _bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root under the dataBinding id, so code holding only the view can
    // get the binding back.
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
