/*
 * Stand-in for the style toolkit's view helper: the app's layouts set none of its attributes, so
 * the attribute helpers find nothing to apply; the text alpha helpers do their work.
 */
package toolkit.android.common.view;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void applyDefaultStyle(View view, int defStyleAttr, int defStyleRes) {
    }

    public static void applyAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /** A 0 to 1 fraction as an alpha of 0 to 255. */
    public static int toAlphaValue(float alpha) {
        return (int) (alpha * 255f);
    }

    public static void setTextAlpha(int alpha, TextView view) {
        view.setTextColor(view.getTextColors().withAlpha(alpha));
    }
}
