/*
 * Binds the dashboard menu layout. mapBindings fills a ten-slot array: slot 0 is the root
 * RadioGroup, and slots 1 to 9 follow the id table. The constructor passes three text views and
 * the group up to MenuBinding, records itself on the root and marks everything dirty. From then
 * on, the cycle of invalidateAll, executeBindings and hasPendingBindings works on mDirtyFlags
 * alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.welveza.android.widget.RadioButton;
import com.welveza.android.widget.TextView;

public final class DashboardMenuBindingImpl extends MenuBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_home, 1);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_browse, 2);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_live, 3);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_search, 4);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_watchlist, 5);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_help, 6);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_greeting, 7);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_logout, 8);
    sViewsWithIds.put(com.valralor.android.tv.R.id.dashboard_login, 9);
  }

  /**
   * All bits are set, so hasPendingBindings reports dirty until executeBindings clears them.
   */
  public long mDirtyFlags = -1;

  public DashboardMenuBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover slot 0 plus the highest id slot, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private DashboardMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order is fixed by MenuBinding's parameters titleText, subtitleText and greetingText. So
    // slot 7 (greeting) becomes titleText, slot 9 (login) becomes subtitleText and slot 8 (logout)
    // becomes greetingText.
    super(bindingComponent, root, (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[8], ((RadioGroup) bindings[0]));
    RadioButton browseButton = (RadioButton) bindings[2];
    RadioButton helpButton = (RadioButton) bindings[6];
    RadioButton homeButton = (RadioButton) bindings[1];
    RadioButton liveButton = (RadioButton) bindings[3];
    RadioButton searchButton = (RadioButton) bindings[4];
    RadioButton watchlistButton = (RadioButton) bindings[5];
    // radioGroup is slot 0, the root, so this clears the root's plain tag. The keyed tag set next
    // is stored separately.
    radioGroup.setTag(null);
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
    requestRebind();
  }
}
