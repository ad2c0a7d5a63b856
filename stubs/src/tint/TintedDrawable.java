/* Stand-in for the widget library's tinted drawable: a wrapper that tints the drawable it holds. */
package tint;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class TintedDrawable extends DrawableWrapper {
    public final Drawable original;

    public TintedDrawable(Drawable original, int tint, int tintMode) {
        super(original.mutate());
        this.original = original;
        setTint(tint);
    }
}
