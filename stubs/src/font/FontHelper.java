/*
 * Stand-in for the widget library's font helper. The app's layouts and text appearances name none
 * of the library's fonts, so the views keep the font they have.
 */
package font;

import android.util.AttributeSet;
import android.widget.TextView;

public final class FontHelper {
    private static final FontHelper INSTANCE = new FontHelper();

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    public void applyAttributes(TextView view, AttributeSet attrs, int defStyle) {
    }

    public void applyTextAppearance(TextView view, int resId) {
    }
}
