/*
 * Binds a section header. mapBindings fills three slots: the root LinearLayout at 0, the title at
 * 1 and the browse text at 2. ViewBaseBinding receives the title, and the browse text is only
 * cast. The constructor clears the root's tag, stores the binding on the root and calls
 * invalidateAll. executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

public final class SectionHeaderBinding extends ViewBaseBinding {
  /**
   * Links the title and browse ids to slots 1 and 2.
   */
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  public long mDirtyFlags = -1L;

  static {
    indexByViewId.put(com.valralor.android.tv.R.id.sectionHeader_title, 1);
    indexByViewId.put(com.valralor.android.tv.R.id.sectionHeader_browse, 2);
  }

  public SectionHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    // The 3 passed to mapBindings covers the root LinearLayout at slot 0 plus slots 1 and 2.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, indexByViewId));
  }

  private SectionHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Only slot 1, sectionHeader_title, is passed up.
    super(_bindingComponent, _root, (TextView) _bindings[1]
        );
    // View mapped by the layout but not kept as a field
    TextView browseText = (TextView) _bindings[2];
    ((LinearLayout) _bindings[0]).setTag(null);
    // Stores the binding on the root under the dataBinding id.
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
        // Returns true while the flag is -1 or 1.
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
