/*
 * Binds the genre item layout without binding any values. A static table maps three view ids to
 * slots 1 to 3 of the bindings array. The constructor resolves those slots through mapBindings,
 * hands slot 0 and slot 3 to the parent, and then marks the binding dirty. The remaining methods
 * only keep a dirty flag under a lock, so executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GenreItemBinding extends AlertBinding {
    public long dirtyFlags;
    /**
     * Maps each resource id to its index in the bindings array; index 0 has no entry because the
     * constructor reads it as the root layout.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        GenreItemBinding.viewsWithIds.put(com.valralor.android.tv.R.id.item_genre_image, 1);
        GenreItemBinding.viewsWithIds.put(com.valralor.android.tv.R.id.item_genre_title, 2);
        GenreItemBinding.viewsWithIds.put(com.valralor.android.tv.R.id.item_genre_highlight, 3);
    }

    public GenreItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // Size 4 leaves room for the root at index 0 plus the three mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, GenreItemBinding.viewsWithIds));
    }

    private GenreItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Index 3 is the highlight view, per the table; the image and title at indexes 1 and 2 are
        // resolved but not kept anywhere.
        super(bindingComponent, view, (ConstraintLayout) bindings[0], (View) bindings[3]);
        // The -1 is replaced by 1 in invalidateAll before the constructor returns.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) this.layoutRoot).setTag(null);
        // Tagging the root with this binding lets the library find the binding again from the
        // view.
        view.setTag(com.valralor.android.tv.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag is the whole rebind, after which
            // hasPendingBindings returns false.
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
        // Requesting the rebind happens outside the lock, after the flag is already set, so the
        // scheduled pass sees it.
        this.requestRebind();
    }
}
