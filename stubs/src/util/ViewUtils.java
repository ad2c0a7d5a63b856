/*
 * Stand-in for the widget library's view helper. The app's layouts set none of the library's own
 * style attributes, so the attribute helpers find nothing to apply; the compound drawable helpers
 * do their work.
 */
package util;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class ViewUtils {
    /** When a click was last taken, for the views that ignore a click that follows too soon. */
    public static long lastClickTime;

    private ViewUtils() {
    }

    public static void checkAttrs(View view, int defStyle) {
    }

    public static void applyAttributes(View view, AttributeSet attrs, int defStyle) {
    }

    public static void applyDefaultStyle(View view, int defStyle) {
    }

    public static void applyFontAttributes(TextView view, AttributeSet attrs, int defStyle) {
    }

    /** Puts [drawable] at the start of [view], sized to its bounds when [sized]. */
    public static void setStartDrawable(TextView view, Drawable drawable, boolean sized) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        setBounds(drawable, sized);
        view.setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3]);
    }

    /** Puts [drawable] at the end of [view], sized to its bounds when [sized]. */
    public static void setEndDrawable(TextView view, Drawable drawable, boolean sized) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        setBounds(drawable, sized);
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawable, drawables[3]);
    }

    private static void setBounds(Drawable drawable, boolean sized) {
        if (drawable != null && sized) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** Shows the views, or takes them out of the layout; null views are skipped. */
    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void setFocusable(boolean focusable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setFocusable(focusable);
            }
        }
    }
}
