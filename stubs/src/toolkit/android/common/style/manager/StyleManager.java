/*
 * Stand-in for the style toolkit's manager. The app's layouts name none of its styles, so it has
 * nothing to apply.
 */
package toolkit.android.common.style.manager;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class StyleManager {
    private static final StyleManager INSTANCE = new StyleManager();

    public static StyleManager getInstance() {
        return INSTANCE;
    }

    public void applyStyle(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    public void applyTextAppearance(TextView view, int resId) {
    }
}
