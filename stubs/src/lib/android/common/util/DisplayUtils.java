package lib.android.common.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Stand-in for the shared Android library's display helper (not served): the screen's size. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The screen's size in pixels, with the system bars when [real]. */
    public static Point getScreenSize(Context context, boolean real) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (real) {
            manager.getDefaultDisplay().getRealSize(size);
        } else {
            manager.getDefaultDisplay().getSize(size);
        }
        return size;
    }
}
