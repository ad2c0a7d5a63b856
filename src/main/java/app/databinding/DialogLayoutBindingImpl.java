/*
 * Concrete binding for the dialog layout. mapBindings walks the inflated tree into a ten-slot
 * array keyed by sViewsWithIds, and the private constructor casts the slots to the widget types
 * DialogBinding expects. It then keeps the outer FrameLayout, tags itself on the root and marks
 * itself dirty. Rebinding depends only on mDirtyFlags: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.Button;
import com.welveza.android.widget.LinearLayout;
import com.welveza.android.widget.TextView;

public final class DialogLayoutBindingImpl extends DialogBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.dialog_layout_container, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dialog_layout_body, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.title, 3);
    sViewsWithIds.put(com.valralor.android.tv.R.id.body, 4);
    sViewsWithIds.put(com.valralor.android.tv.R.id.button_container, 5);
    sViewsWithIds.put(com.valralor.android.tv.R.id.primary_button, 6);
    sViewsWithIds.put(com.valralor.android.tv.R.id.secondary_button, 7);
    sViewsWithIds.put(com.valralor.android.tv.R.id.footer, 8);
    sViewsWithIds.put(com.valralor.android.tv.R.id.image, 9);
  }

  public final FrameLayout mboundView0;

  /**
   * Starts at -1 so the binding reads as dirty before invalidateAll sets it to 0x1.
   */
  public long mDirtyFlags = -1;

  public DialogLayoutBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover slot 0 plus ids 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private DialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow DialogBinding's order: slot 4 becomes messageText, slot 2 containerLayout,
    // slot 1 bodyLayout, slot 8 titleText, slot 9 imageView, slots 6 and 7 the two buttons, and
    // slot 3 footerText. android.widget.LinearLayout is written in full because the imported
    // LinearLayout names the other widget class. Any cast that does not match the view at that id
    // throws ClassCastException.
    super(bindingComponent, root, (TextView) bindings[4], (ConstraintLayout) bindings[2], (android.widget.LinearLayout) bindings[1], (TextView) bindings[8], (ImageView) bindings[9], (Button) bindings[6], (Button) bindings[7], (TextView) bindings[3]);
    LinearLayout buttonContainer = (LinearLayout) bindings[5];
    // Slot 0 is the root of the mapped tree, and it is kept as mboundView0 before its plain tag is
    // cleared.
    mboundView0 = (FrameLayout) bindings[0];
    mboundView0.setTag(null);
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
