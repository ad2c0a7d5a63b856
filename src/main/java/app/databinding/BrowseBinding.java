package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.valralor.vod.ui.widget.LoadingSpinner;

public final class BrowseBinding extends ThreeViewBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  public long mDirtyFlags = -1L;

  public final FrameLayout rootLayout;

  static {
    // Slots here start at 2. Slot 1 is read below as secondaryView but has no entry in this map.
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.placeholder, 2);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.browse_error, 3);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.browse_genre, 4);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.browse_recycler, 5);
    indexByViewId.put(com.valralor.android.tv.R.ResourceIds.browse_loading, 6);
  }

  public BrowseBinding(androidx.databinding.b_2 _bindingComponent, View _root) {
    // The 7 passed to Y is one more than the highest slot read, _bindings[6].
    this(_bindingComponent, _root, ViewDataBinding.Y(_bindingComponent, _root, 7, null, indexByViewId));
  }

  private BrowseBinding(androidx.databinding.b_2 _bindingComponent, View _root, Object[] _bindings) {
    // The error view (3) becomes primaryView and the placeholder (2) becomes tertiaryView. The
    // ConstraintLayout at slot 1 becomes secondaryView.
    super(_bindingComponent, _root, (View) _bindings[3], (ConstraintLayout) _bindings[1], (View) _bindings[2]
        );
    // Views mapped by the layout but not kept as fields
    RecyclerView genreList = (RecyclerView) _bindings[4];
    LoadingSpinner loadingSpinner = (LoadingSpinner) _bindings[6];
    VerticalGridView browseGrid = (VerticalGridView) _bindings[5];
    ((ConstraintLayout) this.secondaryView).setTag(null);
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
