/*
 * Pull-to-refresh layout with the app's colours that starts a refresh gesture only when nothing
 * inside its first child can still scroll up.
 */
package nz.co.valralor.vod.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valralor.android.tv.R;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
        setUpColors();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpColors();
    }

    private void setUpColors() {
        setProgressBackgroundColorSchemeResource(R.color.dark_grey);
        setColorSchemeResources(R.color.watermelon);
    }

    @Override
    public boolean canChildScrollUp() {
        // With no child this returns false, which lets the refresh gesture start.
        return getChildCount() > 0 && canScrollInChild(getChildAt(0), -1);
    }

    /**
     * Walks the view tree depth first, last child first, and returns true at the first view that
     * can scroll in direction dir, where -1 means upwards.
     */
    private static boolean canScrollInChild(View v, int dir) {
        if (v.canScrollVertically(dir)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                if (canScrollInChild(vg.getChildAt(i), dir)) return true;
            }
        }
        return false;
    }
}
