/*
 * Binds the search screen and is the only binding here that writes view content: it fills the
 * title text with a formatted search-results string. The constructor maps seven slots and passes
 * the error, title and placeholder views to the parent. It then calls invalidateAll, which sets
 * flag 4 so that the next executeBindings runs the text update. executeBindings reads and clears
 * the flags under the lock, compares the new string with the text already shown, and calls setText
 * only when they differ.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

public final class SearchBinding extends ShowBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        SearchBinding.viewsWithIds.put(com.valralor.android.tv.R.id.search_error, 2);
        SearchBinding.viewsWithIds.put(com.valralor.android.tv.R.id.search_placeholder, 3);
        SearchBinding.viewsWithIds.put(com.valralor.android.tv.R.id.search_input, 4);
        SearchBinding.viewsWithIds.put(com.valralor.android.tv.R.id.keyboard, 5);
        SearchBinding.viewsWithIds.put(com.valralor.android.tv.R.id.search_result, 6);
    }

    public SearchBinding(final DataBindingComponent bindingComponent, final View view) {
        // Seven slots: the root at 0, the title at 1, and the five mapped ids at 2 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, SearchBinding.viewsWithIds));
    }

    private SearchBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Index 1 has no entry in the id table, yet the parent takes it as the title text view
        // that executeBindings writes to.
        super(bindingComponent, view, (View) bindings[2], (TextView) bindings[1], (View) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        view.setTag(com.valralor.android.tv.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so an invalidation that
            // arrives during the update is kept for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String string = null;
        // Mask 0x7 covers bits 1, 2 and 4. After invalidateAll the flags are 4, and 4 & 7 = 4, so
        // the title is refreshed; when the flags are 0 the update is skipped.
        if ((dirty & 0x7L) != 0x0L) {
            final androidx.databinding.WeakListener observer = this.mLocalFieldObservers[0];
            if (observer != null) {
                observer.unregister();
            }
            string = this.titleText.getResources().getString(com.valralor.android.tv.R.string.search_results_title, new Object[] { null });
            final TextView view = this.titleText;
            final CharSequence oldText = view.getText();
            // Only set the text when its contents differ from what is shown
            if (string != oldText && (string != null || oldText.length() != 0)) {
                // A String does not implement Spanned, so the character comparison in the else
                // branch is what decides.
                if ((Object) string instanceof Spanned) {
                    if (string.equals(oldText)) {
                        return;
                    }
                } else {
                    boolean changed = true;
                    // Characters are compared only when both values are null or both are non-null;
                    // one null and one not counts as changed. Example: new "Results" against shown
                    // "Results" has equal length and no differing character, so changed stays
                    // false and setText is skipped.
                    if ((string == null) == (oldText == null)) {
                        if (string == null) {
                            changed = false;
                        } else if (string.length() == oldText.length()) {
                            changed = false;
                            for (int index = 0; index < string.length(); index++) {
                                if (string.charAt(index) != oldText.charAt(index)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!changed) {
                        // Returning here ends executeBindings, since the title is the only value
                        // bound.
                        return;
                    }
                }
                view.setText(string);
            }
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
            // Bit 4 falls inside the 0x7 mask, so the next executeBindings rebuilds the title.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
