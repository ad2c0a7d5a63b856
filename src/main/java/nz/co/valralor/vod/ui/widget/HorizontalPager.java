/*
 * Horizontal RecyclerView that, when paging is on in the app config, snaps the item nearest the
 * screen centre into the middle after each scroll. Scroll-state changes drive it: dragging clears
 * the snap state, and reaching idle runs snapToPage, which scans the visible items for the one
 * whose centre is closest to half the screen width and hands it to applyPendingSnap. A fast fling
 * whose edge item is cut off is replaced by a snap to that item, and skipNextSnap then keeps the
 * idle that follows from snapping a second time. Every constructor fixes the layout manager to a
 * horizontal LinearLayoutManager.
 */
package nz.co.valralor.vod.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welveza.android.widget.TextView;
import com.valralor.android.tv.R;

import lib.android.common.util.DisplayUtils;
import nz.co.valralor.vod.App;

public class HorizontalPager extends RecyclerView {
    /**
     * Holds a title view and a nested HorizontalPager, both looked up in a layout inflated without
     * a parent.
     */
    public static class TitledPagerHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final HorizontalPager pager;
        public TitledPagerHolder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.view_horzontal_pager_with_title, null, false));
            titleView = itemView.findViewById(R.id.horizontalPager_title);
            pager = itemView.findViewById(R.id.horizontalPager_pager);
        }
    }

    /**
     * Read once per instance from the app config; when false, the scroll-state and fling overrides
     * fall back to plain RecyclerView behaviour.
     */
    private final boolean pagingEnabled = !App.getInstance().getConfigHolder().isPagingDisabled();
    /**
     * The best snap candidate so far: its adapter position and the signed pixel offset of its
     * centre from viewportCenter, where Integer.MAX_VALUE means no candidate yet.
     */
    private int snapPosition, snapDistance;
    /**
     * Half the screen width rather than half the width of this view, used as the centre line that
     * items are snapped to.
     */
    private int viewportCenter;
    /**
     * True between choosing a target and starting its scroll.
     */
    private boolean snapPending = false;
    /**
     * Set when a fling was turned into a snap, so that the idle state that ends that scroll does
     * not snap again.
     */
    private boolean skipNextSnap = false;

    private OrientationHelper orientationHelper;
    private LinearLayoutManager layoutManager;

    public HorizontalPager(Context context) {
        super(context);
        initLayout(context);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HorizontalPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The snapping math relies on the horizontal LinearLayoutManager and the OrientationHelper
        // built in initLayout, so replacing the manager is refused.
        throw new RuntimeException("LayoutManager can't be set externally");
    }

    private void initLayout(Context context) {
        // Calls super directly because the override above always throws.
        super.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        viewportCenter = DisplayUtils.getScreenSize(getContext(), false).x / 2;
    }

    private boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (isPagingEnabled()) {
            switch (state) {
                case SCROLL_STATE_IDLE:
                    snapToPage();
                    break;
                case SCROLL_STATE_DRAGGING:
                    // Reset snap state when the user starts dragging
                    snapPending = false;
                    skipNextSnap = false;
                    snapPosition = NO_POSITION;
                    snapDistance = Integer.MAX_VALUE;
                    break;
                case SCROLL_STATE_SETTLING:
                default:
                    break;
            }
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Disabled paging and flings with a speed of at most 1000 keep the normal fling behaviour.
        if (!isPagingEnabled() || Math.abs(velocityX) <= 1000) {
            return super.fling(velocityX, velocityY);
        }

        int extremePosition = 0, visibleEdgePosition = 0;
        boolean flingRight = velocityX > 0;
        if (flingRight) {
            extremePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            visibleEdgePosition = layoutManager.findLastVisibleItemPosition();
        } else {
            extremePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            visibleEdgePosition = layoutManager.findFirstVisibleItemPosition();
        }
        // Example: flinging right with items 3 to 5 fully shown and item 6 cut off gives
        // extremePosition 5 and visibleEdgePosition 6, so the pager snaps to item 6.
        skipNextSnap = extremePosition != visibleEdgePosition;

        if (skipNextSnap) {
            // The item at the visible edge is only partially shown, so snap to it instead of flinging
            snapPending = true;
            updateSnapTarget(visibleEdgePosition, layoutManager.findViewByPosition(visibleEdgePosition));
            applyPendingSnap();
        }
        // Returning true reports the fling as handled, so the default fling does not start when a
        // snap has replaced it.
        return skipNextSnap || super.fling(velocityX, velocityY);
    }

    private void updateSnapTarget(int position, View snapTarget) {
        // Example: with viewportCenter 960 and a view spanning 1000 to 1400, the view's centre is
        // 1200 and distance is 240, which smoothScrollBy later uses to move the view left onto the
        // centre line.
        int viewCenter = (orientationHelper.getDecoratedStart(snapTarget) + orientationHelper.getDecoratedEnd(snapTarget)) / 2;
        int distance = viewCenter - viewportCenter;
        if (Math.abs(distance) < Math.abs(snapDistance)) {
            snapPosition = position;
            snapDistance = distance;
        }
    }

    private void snapToPage() {
        if (skipNextSnap) {
            skipNextSnap = false;
            return;
        }
        if (!snapPending) {
            snapPending = true;
            snapPosition = NO_POSITION;
            snapDistance = Integer.MAX_VALUE;
            final int firstVisible = layoutManager.findFirstVisibleItemPosition();
            final int lastVisible = layoutManager.findLastVisibleItemPosition();
            // Scanning from the last visible item backwards means the later position wins a tie,
            // because updateSnapTarget replaces the candidate only on a strictly smaller distance.
            for (int i = lastVisible; i >= firstVisible; i--) {
                updateSnapTarget(i, layoutManager.findViewByPosition(i));
            }
            applyPendingSnap();
        }
    }

    private void applyPendingSnap() {
        if (snapPending) {
            // The first and last adapter items are brought into view with smoothScrollToPosition
            // instead of an offset scroll.
            if (snapPosition == 0 || snapPosition == getAdapter().getItemCount() - 1) {
                smoothScrollToPosition(snapPosition);
            } else {
                smoothScrollBy(snapDistance, 0);
            }
            // Cleared so that the next idle state computes a fresh target.
            snapPending = false;
        }
    }
}
