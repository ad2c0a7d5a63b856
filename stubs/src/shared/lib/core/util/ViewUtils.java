package shared.lib.core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shared core library's view helper (not served): shows or hides views and sets
 * their margins.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Makes the views visible, or gone. */
    public static void setVisible(boolean visible, View[] views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setEndMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginEnd(margin);
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }
}
