/*
 * Binds the title bar layout, whose root ConstraintLayout and single title text view fill a
 * two-slot array. The root goes up to ViewBaseBinding. The constructor then clears the root's
 * plain tag through contentView, stores itself under R.id.dataBinding and calls invalidateAll.
 * After that, executeBindings and hasPendingBindings work only on mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.TextView;

public final class TitleBarBindingImpl extends ViewBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.title, 1);
  }

  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public TitleBarBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots cover the root plus the title at slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is the only view passed up.
    super(bindingComponent, root, ((ConstraintLayout) bindings[0]));
    // The title at slot 1 is only cast into a local, so a view of the wrong type at that id makes
    // construction fail with ClassCastException.
    TextView titleView = (TextView) bindings[1];
    ((ConstraintLayout) contentView).setTag(null);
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
