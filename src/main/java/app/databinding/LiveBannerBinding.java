package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

/**
 * Each slot read from _bindings comes from this map, except slot 0, which holds the root
 * FrameLayout.
 */
public final class LiveBannerBinding extends ThreeViewBinding {
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports dirty even before the constructor's call to invalidateAll
   * sets it to 1.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout rootLayout;

  static {
    indexByViewId.put(com.valralor.android.tv.R.id.liveBanner_icon, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.liveBanner_title, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.liveBanner_desc, 3);
  }

  public LiveBannerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // The 4 passed to mapBindings is one more than the highest slot the constructor reads, _bindings[3];
    // keep the two in step.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, indexByViewId));
  }

  private LiveBannerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Slots reach the parent out of map order: desc (3) becomes primaryView, icon (1)
    // secondaryView and title (2) tertiaryView.
    super(_bindingComponent, _root, (TextView) _bindings[3], (ImageView) _bindings[1], (TextView) _bindings[2]
        );
    this.rootLayout = (FrameLayout) _bindings[0];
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
