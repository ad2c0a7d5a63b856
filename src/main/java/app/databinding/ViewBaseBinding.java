/*
 * Abstract base that stores one content view for its subclasses. They supply it either as a plain
 * View or as the custom TextView, and both constructors store it the same way with a local field
 * count of 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welveza.android.widget.TextView;

public abstract class ViewBaseBinding extends ViewDataBinding {
    public final View contentView;

    public ViewBaseBinding(final Object o, final View view, final View contentView) {
        super(o, view, 0);
        this.contentView = contentView;
    }

    /**
     * The compiler picks this overload when the argument's static type is the custom TextView.
     */
    public ViewBaseBinding(final Object o, final View view, final TextView contentView) {
        super(o, view, 0);
        this.contentView = contentView;
    }
}
