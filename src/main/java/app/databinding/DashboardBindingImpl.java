package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DashboardBindingImpl extends KeyboardLayoutBinding {
  /**
   * Index 0 of a, b and c forms parallel arrays: the nth name goes with the nth slot in b and the
   * nth layout resource in c.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Included layouts: their names, binding indexes and layout resources.
    sIncludes.layouts[0] = new String[] {"view_dashboard_toolbar", "view_show_animation_overlay"};
    // Slot 1 becomes navigationBar (MenuBinding) and slot 2 becomes keyboardPanel
    // (OverlayBaseBinding), matching the constructor casts. Reordering one array alone breaks that
    // pairing.
    sIncludes.indexes[0] = new int[]{1, 2};
    sIncludes.layoutIds[0] = new int[]{com.valralor.android.tv.R.layout.view_dashboard_toolbar,
        com.valralor.android.tv.R.layout.view_show_animation_overlay};
    sViewsWithIds = new SparseIntArray();
    // Slot 3 comes after the two include slots.
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_content, 3);
  }

  public long mDirtyFlags = -1;

  public DashboardBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 covers root slot 0, include slots 1–2 and content slot 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (OverlayBaseBinding) bindings[2], (FrameLayout) bindings[3], (MenuBinding) bindings[1]);
    // Link the included bindings back to this one.
    if (keyboardPanel != null) {
      setContainedBinding(keyboardPanel);
    }
    if (navigationBar != null) {
      setContainedBinding(navigationBar);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    invalidateAll();
  }

  // Clears the dirty flags, then runs the included bindings.
  @Override
  public void executeBindings() {
    // This binding's own flags are cleared under the lock, and the included bindings run
    // afterwards, outside it.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(navigationBar);
    executeBindingsOn(keyboardPanel);
  }

  // Reports whether this or an included binding is still dirty.
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Short-circuits, so keyboardPanel is asked only when navigationBar reports clean.
    if (navigationBar.hasPendingBindings()) {
            return true;
        }
    if (keyboardPanel.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  // Marks this and the included bindings as dirty.
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets 0x4L, not the 0x1L used by the other bindings. hasPendingBindings tests only for
      // non-zero, so either value reports dirty.
      mDirtyFlags = 0x4L;
    }
    navigationBar.invalidateAll();
    keyboardPanel.invalidateAll();
    // requestRebind() runs after both included bindings have been marked.
    requestRebind();
  }
}
