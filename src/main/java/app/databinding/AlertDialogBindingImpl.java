/*
 * Binds the alert dialog layout. The public constructor maps the inflated tree into a five-slot
 * array, then hands the negative button up to AlertBinding as layoutRoot and keeps the outer
 * FrameLayout. A single long of dirty flags drives rebinding: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.Button;
import com.welveza.android.widget.LinearLayout;
import com.welveza.android.widget.TextView;

public final class AlertDialogBindingImpl extends AlertBinding {
  /**
   * Maps view ids to slots in the bindings array. Slot 0 is left for the root view, so the highest
   * slot here, 4, is why the array holds 5.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.alert_message, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.button_container, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.alert_button_negative, 3);
    sViewsWithIds.put(com.valralor.android.tv.R.id.alert_button_positive, 4);
  }

  public final FrameLayout alertRoot;

  /**
   * Starts at -1, with every bit set, so the binding reads as dirty even before invalidateAll
   * narrows it to 0x1.
   */
  public long mDirtyFlags = -1;

  public AlertDialogBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is alert_button_negative, and that button becomes layoutRoot.
    super(bindingComponent, root, (Button) bindings[3]);
    Button positiveButton = (Button) bindings[4];
    TextView alertMessage = (TextView) bindings[1];
    LinearLayout buttonContainer = (LinearLayout) bindings[2];
    alertRoot = (FrameLayout) bindings[0];
    alertRoot.setTag(null);
    root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    // Runs last so the flag is set and the rebind is requested only after every field has been
    // assigned.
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
