/*
 * Abstract data-binding base that stores a root ConstraintLayout and one content view, both handed
 * in by subclasses after they have mapped their layout's views.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintLayoutBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final View contentView;

    public ConstraintLayoutBaseBinding(final Object o, final View view, final ConstraintLayout rootLayout, final View contentView) {
        // The 0 passed as the local field count means this base sets up no observable field slots
        // of its own.
        super(o, view, 0);
        this.rootLayout = rootLayout;
        this.contentView = contentView;
    }
}
