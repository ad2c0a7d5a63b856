package lib.android.common.util;

import android.view.View;

/**
 * Stand-in for the shared Android library's view helper (not served): shows or hides views.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Makes the views visible, or gone. */
    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
