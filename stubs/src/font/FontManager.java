/*
 * Stand-in for the widget library's font manager. The app's layouts and text appearances name none
 * of the library's fonts, so the views keep the font they have.
 */
package font;

import android.util.AttributeSet;
import android.widget.TextView;

public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public void applyFont(TextView view, AttributeSet attrs, int defStyle) {
    }

    public void applyTextAppearance(TextView view, int resId) {
    }
}
