/*
 * Binds the show recycler layout and binds no values. Three view ids map to slots 1 to 3. The
 * constructor passes the error view to the parent and keeps the root FrameLayout from slot 0 as
 * secondView. The flag methods only record, under a lock, whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ShowRecyclerBinding extends ThreeViewBinding {
    /**
     * The root layout, taken from slot 0, the one index that is not in the id table.
     */
    public final FrameLayout secondView;
    public long dirtyFlags;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        ShowRecyclerBinding.viewsWithIds.put(com.valralor.android.tv.R.id.show_error, 1);
        ShowRecyclerBinding.viewsWithIds.put(com.valralor.android.tv.R.id.show_recycler, 2);
        ShowRecyclerBinding.viewsWithIds.put(com.valralor.android.tv.R.id.show_loader, 3);
    }

    public ShowRecyclerBinding(final DataBindingComponent bindingComponent, final View view) {
        // Four slots: the root at 0 and the error, recycler and loader views at 1 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, ShowRecyclerBinding.viewsWithIds));
    }

    private ShowRecyclerBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, (View) bindings[1]);
        this.dirtyFlags = -1L;
        (this.secondView = (FrameLayout) bindings[0]).setTag(null);
        view.setTag(com.valralor.android.tv.R.id.dataBinding, this);
        // Leaves the flag at 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flag is all a rebind does.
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
