/*
 * Binds the help screen. mapBindings fills eight slots, with the root ConstraintLayout at 0 and
 * six TextViews plus one Button placed by indexByViewId. The private constructor passes them to
 * SevenViewBinding in that class's parameter order, not in slot order. The binding tracks no data,
 * so executeBindings only clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.Button;
import com.welveza.android.widget.TextView;

public final class HelpBinding extends SevenViewBinding {
  /**
   * Links each help view id to the slot that the private constructor reads.
   */
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  /**
   * Starts at -1 so the binding counts as dirty until invalidateAll sets it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 1 to 7 follow the layout ids. The 8 passed to mapBindings leaves slot 0 for the root
    // ConstraintLayout.
    indexByViewId.put(com.valralor.android.tv.R.id.help_header, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.help_info, 2);
    indexByViewId.put(com.valralor.android.tv.R.id.help_report, 3);
    indexByViewId.put(com.valralor.android.tv.R.id.help_terms, 4);
    indexByViewId.put(com.valralor.android.tv.R.id.help_copyright, 5);
    indexByViewId.put(com.valralor.android.tv.R.id.help_version, 6);
    indexByViewId.put(com.valralor.android.tv.R.id.legal_acknowledgement, 7);
  }

  public HelpBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, indexByViewId));
  }

  private HelpBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, (TextView) _bindings[5], (TextView) _bindings[1], (TextView) _bindings[2]
        , (TextView) _bindings[3], (TextView) _bindings[4], (TextView) _bindings[6], (Button) _bindings[7]
        );
    ((ConstraintLayout) _bindings[0]).setTag(null);
    // Attaches this binding to the root under the dataBinding id.
    _root.setTag(com.valralor.android.tv.R.id.dataBinding, this);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // There are no variables to bind, so clearing the flag is the whole bind.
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
    // requestRebind is called outside the lock, after the flag is set.
    requestRebind();
  }
}
