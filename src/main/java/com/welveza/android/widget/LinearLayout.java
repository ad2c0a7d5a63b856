/*
 * Linear layout that can fill its children from a ListAdapter, rebinding them whenever the adapter
 * reports a change, and can manage the checked state of Checkable children on click. The choice
 * mode, read from styled attributes, decides whether addView wires children to onClick, which then
 * toggles one child or checks only the clicked one. While an adapter is set, children are dropped
 * on detach and rebuilt on attach. Touches can also be forwarded to another view, shifted so the
 * gesture starts at this layout's centre.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;


import com.valralor.android.tv.R;
import util.ViewUtils;

import common.ObjectUtils;

public class LinearLayout extends android.widget.LinearLayout implements View.OnClickListener {
    public ListAdapter adapter;
    /**
     * 0 and 1 leave clicks alone, 2 checks only the clicked child, any other value toggles it.
     */
    public int choiceMode = 1;
    /**
     * When set, every touch reaching onTouchEvent goes to this view instead.
     */
    public View touchPassthroughView;

    /**
     * Half the current size, kept current by onSizeChanged for the touch offset.
     */
    public final Point viewCenter = new Point();
    /**
     * Position of the last down event; every later event in the gesture is offset from it.
     */
    public final Point touchDownPoint = new Point();
    /**
     * Registered on the adapter by setAdapter; rebinds all children on each change.
     */
    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public final void onChanged() {
            refreshChildren();
        }
    };

    public LinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.ChoiceLinearLayout, 0, 0);

        // The attribute value indexes this array; the default 0 picks its first entry.
        final int[] choiceModes = ObjectUtils.getChoiceModes(3);
        final int selected = a.getInt(0, 0);

        choiceMode = choiceModes[selected];

        a.recycle();

        ViewUtils.applyAttributes(this, attributeSet, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (adapter != null) {
            // Rebuilds the children removed on detach; setAdapter unregisters the observer first,
            // so it stays registered once.
            setAdapter(adapter);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (adapter != null) {
            // Children come from the adapter, so they are discarded; the observer stays
            // registered.
            removeAllViews();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewCenter.x = w / 2;
        viewCenter.y = h / 2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (touchPassthroughView != null) {
            // Shift the gesture so that its first touch lands on this view's centre
            if (event.getAction() == 0) {
                touchDownPoint.x = (int) event.getX();
                touchDownPoint.y = (int) event.getY();
            }
            // Example: centre (100,50) and a down at (30,20) give an offset of (70,30), so the
            // down arrives at (100,50) and a move to (40,20) arrives at (110,50); offsetLocation
            // changes the event itself.
            event.offsetLocation(viewCenter.x - touchDownPoint.x, viewCenter.y - touchDownPoint.y);
            return touchPassthroughView.dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public int getCheckedItemPosition() {
        // Counts every child, checkable or not, so the result matches getChildAt; returns the
        // first checked one, or -1.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((child instanceof Checkable) && ((Checkable) child).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // While an adapter is set, the children's own saved state is skipped.
        if (adapter == null) {
            super.dispatchSaveInstanceState(container);
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end here, so adapter-built children get the click
        // listener too; it replaces any listener the child already had.
        super.addView(child, index, params);
        if (choiceMode != 0 && choiceMode != 1 &&
                (child instanceof Checkable)) {
            child.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // Ignore clicks that follow the last accepted click within 300 ms
        if (now - ViewUtils.lastClickTime > 300L) {
            // The timestamp lives in ViewUtils, so it is shared by every instance rather than kept
            // per layout.
            ViewUtils.lastClickTime = now;
            if (choiceMode != 0 && choiceMode != 1) {
                final int idx = indexOfChild(view);

                if (view instanceof Checkable) {
                    if (choiceMode != 2) {
                        // This branch flips only the clicked child and leaves its siblings as they
                        // are.
                        final Checkable checkableView = (Checkable) (view);
                        checkableView.toggle();
                        checkableView.isChecked();
                    } else if (choiceMode == 2) {
                        // Single choice: the child at the clicked index is checked and every other
                        // Checkable is unchecked.
                        for (int i = 0; i < getChildCount(); i++) {
                            View child = getChildAt(i);
                            if (child instanceof Checkable) {
                                ((Checkable) child).setChecked(i == idx);
                            }
                        }
                    } else {
                        View child = getChildAt(idx);
                        if (child instanceof Checkable) {
                            ((Checkable) child).setChecked(true);
                        }
                    }
                }
            }
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter listAdapter) {
        // Unregistering the old adapter stops its changes from rebuilding this layout; a null
        // adapter leaves no children.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        removeAllViews();

        adapter = listAdapter;

        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);

            refreshChildren();
        }
    }

    public final void refreshChildren() {
        // Existing children serve as convert views and are replaced where the adapter returns
        // another view, then extras are appended or trimmed from the end. Example: 5 children and
        // 3 items rebind positions 0 to 2 and remove the last two; 2 children and 4 items rebind 0
        // and 1, then add 2 views built with no convert view.
        final int childCount = getChildCount();
        // A null adapter gives 0 items, so every child is removed.
        final int itemCount = adapter == null ? 0 : adapter.getCount();
        final int visibleCount = Math.min(childCount, itemCount);

        for (int i = 0; i < visibleCount; i++) {
            final View current = getChildAt(i);
            final View newView = adapter.getView(i, current, this);
            if (newView != current) {
                removeViewAt(i);
                addView(newView, i);
            }
        }

        final int additionalViewCount = itemCount - visibleCount;
        if (additionalViewCount > 0) {
            for (int i = 0; i < additionalViewCount; i++) {
                addView(adapter.getView(visibleCount + i, null, this));
            }
        } else {
            final int removeCount = childCount - visibleCount;
            if (removeCount > 0) {
                for (int i = 0; i < removeCount; i++) {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
    }

    public void setHeight(int height) {
        // Needs layout params already assigned, since it edits them in place.
        getLayoutParams().height = height;
        requestLayout();
    }

    public void setOnItemClickedListener(ItemClickedListener itemClickedListener) {
    }

    public void setTouchEventPassthrough(View view) {
        touchPassthroughView = view;
    }

    public static interface ChoiceListener {
    }

    public static interface ItemClickedListener {
    }
}
