/*
 * Binds a show tile layout made of an image and a title inside a root ConstraintLayout. The two
 * ids map to slots 1 and 2. The constructor passes the image, the title and the root from slot 0
 * to the parent in that order. No expressions are bound, so the dirty-flag methods only track,
 * under a lock, whether a rebind is pending, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

import nz.co.valralor.vod.ui.widget.MWImageView;

public final class ShowTileBinding extends GridBinding {
    public long dirtyFlags;
    /**
     * Maps the image id to index 1 and the title id to index 2; index 0 is the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        ShowTileBinding.viewsWithIds.put(com.valralor.android.tv.R.id.showTile_image, 1);
        ShowTileBinding.viewsWithIds.put(com.valralor.android.tv.R.id.showTile_title, 2);
    }

    public ShowTileBinding(final DataBindingComponent bindingComponent, final View view) {
        // Size 3 holds the root at index 0 plus the image and the title.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, ShowTileBinding.viewsWithIds));
    }

    private ShowTileBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The parent receives the root as its third argument, which is why its tag is cleared
        // below through thirdView.
        super(bindingComponent, view, (MWImageView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
        // The -1 is overwritten to 1 by invalidateAll before the constructor returns.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) this.thirdView).setTag(null);
        view.setTag(com.valralor.android.tv.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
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
        // The rebind is requested after the lock is released, once the flag is set.
        this.requestRebind();
    }
}
