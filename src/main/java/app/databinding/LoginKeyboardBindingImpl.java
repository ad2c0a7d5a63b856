/*
 * Binds the login keyboard layout. mapBindings fills an eight-slot array from sViewsWithIds with
 * slot 0 as the root ConstraintLayout, and the constructor passes two GridLayout keyboards and
 * five LinearLayout rows to SevenViewBinding. It then clears the root's plain tag, stores itself
 * in the root's R.id.dataBinding tag and calls invalidateAll. executeBindings only resets
 * mDirtyFlags to 0, so hasPendingBindings returns false after each run until the next
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class LoginKeyboardBindingImpl extends SevenViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.alphanumeric_keyboard, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.special_characters_keyboard, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.login_domain_buttons, 3);
    sViewsWithIds.put(com.valralor.android.tv.R.id.password_visibility_toggle, 4);
    sViewsWithIds.put(com.valralor.android.tv.R.id.login_navigation, 5);
    sViewsWithIds.put(com.valralor.android.tv.R.id.login_clear, 6);
    sViewsWithIds.put(com.valralor.android.tv.R.id.search_action_buttons, 7);
  }

  /**
   * All 64 bits are set, so hasPendingBindings reports dirty from construction until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public LoginKeyboardBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots cover slot 0 plus ids 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private LoginKeyboardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order is slots 1, 6, 3, 5, 4, 7, 2. That puts the alphanumeric grid first and the
    // special-characters grid last, with the clear, domain, navigation, visibility-toggle and
    // action rows between them. Moving an id to another slot means changing this order too.
    super(bindingComponent, root, (GridLayout) bindings[1], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (LinearLayout) bindings[5], (LinearLayout) bindings[4], (LinearLayout) bindings[7], (GridLayout) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    // Replaces the initial -1 with 0x1 and requests a rebind, so executeBindings runs on a later
    // frame.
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
    // requestRebind() runs only after the lock is released.
    requestRebind();
  }
}
