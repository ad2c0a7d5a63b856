/*
 * Binds the watchlist screen: error, logged-out, empty-state, suggestion, recycler and loading
 * views, without binding any values. Sixteen view ids map to slots 1 to 16. The constructor passes
 * the root ConstraintLayout and the error view to the shared base, tags the root with this binding
 * and marks it dirty. The bindings array is a constructor parameter that is not stored, so views
 * other than the root and the error view cannot be reached through this binding afterwards.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class WatchlistBinding extends ConstraintLayoutBaseBinding {
    public long dirtyFlags;
    /**
     * Indexes run from 1 to 16 with none repeated; index 0 is left for the root layout.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_error, 1);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_logged_out_layout, 2);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_logged_out, 3);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_log_in_button, 4);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_logged_out_add, 5);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_layout, 6);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_title, 7);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_add_1, 8);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_add, 9);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_add_2, 10);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_add_image, 11);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_add_3, 12);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_add_4, 13);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_empty_suggestions, 14);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_recycler, 15);
        WatchlistBinding.viewsWithIds.put(com.valralor.android.tv.R.id.watchlist_loading, 16);
    }

    public WatchlistBinding(final DataBindingComponent bindingComponent, final View view) {
        // Seventeen slots: the root at 0 and the sixteen ids above; adding an id to the table
        // needs a matching increase here.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, WatchlistBinding.viewsWithIds));
    }

    private WatchlistBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Index 1 is watchlist_error according to the table, so the error view becomes
        // contentView.
        super(bindingComponent, view, (ConstraintLayout) bindings[0], (View) bindings[1]);
        this.dirtyFlags = -1L;
        // Cleared through the field the base just assigned, which is the object from index 0.
        this.rootLayout.setTag(null);
        view.setTag(com.valralor.android.tv.R.id.dataBinding, this);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flag is the whole rebind.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The lock matches the writers in executeBindings and invalidateAll, so this read sees
            // their latest value.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The request is made outside the lock, after the flag is set, so the scheduled pass sees
        // the pending bit.
        this.requestRebind();
    }
}
