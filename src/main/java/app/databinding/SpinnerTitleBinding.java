/*
 * Binds a layout holding a loading spinner and a title, and binds no values. The spinner and title
 * ids map to slots 1 and 2. Only the spinner is passed to the parent; the title is resolved but
 * not kept. The flag methods mark and clear a single dirty bit under a lock, and invalidateAll
 * schedules a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.valralor.vod.ui.widget.NewLoadingSpinner;

public final class SpinnerTitleBinding extends ViewBaseBinding {
    public long dirtyFlags;
    /**
     * Maps the spinner id to index 1 and the title id to index 2, leaving index 0 for the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        SpinnerTitleBinding.viewsWithIds.put(com.valralor.android.tv.R.id.spinner, 1);
        SpinnerTitleBinding.viewsWithIds.put(com.valralor.android.tv.R.id.title, 2);
    }

    public SpinnerTitleBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, SpinnerTitleBinding.viewsWithIds));
    }

    private SpinnerTitleBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Only the spinner from index 1 reaches the parent; the title at index 2 goes unused after
        // mapping.
        super(bindingComponent, view, (NewLoadingSpinner) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(com.valralor.android.tv.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to run, so a rebind only clears the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true until executeBindings resets it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
