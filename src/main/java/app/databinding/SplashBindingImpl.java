/*
 * Binds the splash layout, whose four-slot array holds the root LinearLayout, logo, loading
 * spinner and error button. The constructor hands the spinner, logo and button to GridBinding's
 * three-view constructor. It then clears the root's plain tag, records itself on the root and
 * calls invalidateAll to start the dirty-flag cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.Button;

import nz.co.valralor.vod.ui.widget.NewLoadingSpinner;

public final class SplashBindingImpl extends GridBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.logo, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.loading, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.splash_error_tv, 3);
  }

  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public SplashBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots cover the root plus ids 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // GridBinding takes firstView, secondView and thirdView in that order, so slot 2 (the spinner)
    // becomes firstView, slot 1 (the logo) secondView, and slot 3 (the error button) thirdView.
    super(bindingComponent, root, (NewLoadingSpinner) bindings[2], (ImageView) bindings[1], (Button) bindings[3]);
    ((LinearLayout) bindings[0]).setTag(null);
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
