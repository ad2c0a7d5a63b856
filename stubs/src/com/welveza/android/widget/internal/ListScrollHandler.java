/*
 * Stand-in for the widget library's list scroll handler. Its listener asks for no scroll events,
 * so it consumes no touch and reports nothing.
 */
package com.welveza.android.widget.internal;

import android.view.MotionEvent;
import android.widget.AbsListView;

public final class ListScrollHandler {
    public interface ScrollEventListener {
    }

    public ListScrollHandler(ScrollEventListener listener) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
