/*
 * A platform ExpandableListView that takes scroll events for itself so a ListScrollHandler always
 * sees them. Every constructor registers the view as its own platform scroll listener. Each event
 * goes to the handler first, then to the listener stored by the overridden setOnScrollListener.
 * Touch events are offered to the handler before the list.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.welveza.android.widget.internal.ListScrollHandler;

public class ExpandableListView extends android.widget.ExpandableListView implements AbsListView.OnScrollListener, ListScrollHandler.ScrollEventListener {

    private final ListScrollHandler scrollHandler = new ListScrollHandler(this);
    /**
     * The listener set by callers, or null; it only gets forwarded events.
     */
    private AbsListView.OnScrollListener scrollListener;

    public ExpandableListView(Context context) {
        super(context);
        // super is needed: this.setOnScrollListener would store the view as its own listener, and
        // onScroll would then call itself without end.
        super.setOnScrollListener(this);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // If the handler consumes the event, the list never receives it.
        return scrollHandler.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }


//    Scrolling interface
//    -----------------------------------------------------

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollHandler.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrollHandler.onScrollStateChanged(view, scrollState);
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only replaces the forwarded listener, and null stops forwarding; the handler still gets
        // every event.
        scrollListener = l;
    }


//    Contructors
//    ---------------------------------------------------

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }
    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }


}
