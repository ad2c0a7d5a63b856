/*
 * Detects taps on a TextView's compound drawables and lets the owning EditText clear its text when
 * its clear icon is tapped. A down event records which of the four drawables, checked left, top,
 * right, bottom, contains the touch. The matching up event counts only if it falls inside that
 * same drawable's area. The area is rebuilt from the view's size and padding and widened by slop.
 */
package widget.autofit;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welveza.android.widget.EditText;

public final class DrawableTouchListener implements View.OnTouchListener {
    public final TouchTarget owner;

    /**
     * Drawable index chosen on the last down event, or -1 when the touch began elsewhere or was
     * cancelled.
     */
    public int touchedIndex = -1;
    /**
     * Pixels added on every side of a drawable's hit area; 0 means no widening.
     */
    public int slop = 0;

    public interface TouchTarget {
    }

    public DrawableTouchListener(TouchTarget owner) {
        this.owner = owner;
    }

    public static boolean isInside(MotionEvent event, Rect bounds) {
        if (bounds == null) {
            return false;
        }
        // Coordinates are truncated to ints, and Rect.contains excludes the right and bottom
        // edges.
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    // Index 0..3 is left, top, right, bottom compound drawable.
    public final Rect getDrawableBounds(TextView view, int index) {
        Drawable drawable;
        if (index == 0) {
            drawable = view.getCompoundDrawables()[0];
        } else if (index == 1) {
            drawable = view.getCompoundDrawables()[1];
        } else if (index == 2) {
            drawable = view.getCompoundDrawables()[2];
        } else if (index != 3) {
            drawable = null;
        } else {
            drawable = view.getCompoundDrawables()[3];
        }
        if (drawable == null) {
            return null;
        }
        // getBounds gives only the drawable's size here; its position is recomputed below from the
        // view's padding and dimensions.
        Rect bounds = drawable.getBounds();
        int left;
        int top;
        if (index == 0) {
            left = view.getPaddingLeft();
            top = view.getPaddingTop();
        } else if (index == 1) {
            // Top and bottom drawables are centred horizontally; left and right drawables sit at
            // the top padding.
            left = (view.getWidth() / 2) - (bounds.width() / 2);
            top = view.getPaddingTop();
        } else if (index == 2) {
            left = (view.getWidth() - view.getPaddingRight()) - bounds.width();
            top = view.getPaddingTop();
        } else if (index == 3) {
            left = (view.getWidth() / 2) - (bounds.width() / 2);
            top = (view.getHeight() - view.getPaddingBottom()) - bounds.height();
        } else {
            return null;
        }
        Rect rect = new Rect(left, top, bounds.width() + left, bounds.height() + top);
        int i = this.slop;
        if (i != 0) {
            // For example, 24×24 bounds at (10,10) with slop 8 become (2,2) to (42,42).
            rect.inset(-i, -i);
        }
        return rect;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) view;
        int actionMasked = event.getActionMasked();
        // Action 0 is ACTION_DOWN. Returning true when a drawable was hit keeps the gesture, so
        // the matching up event arrives here.
        if (actionMasked == 0) {
            this.touchedIndex = -1;
            if (isInside(event, getDrawableBounds(textView, 0))) {
                this.touchedIndex = 0;
            } else if (isInside(event, getDrawableBounds(textView, 1))) {
                this.touchedIndex = 1;
            } else if (isInside(event, getDrawableBounds(textView, 2))) {
                this.touchedIndex = 2;
            } else if (isInside(event, getDrawableBounds(textView, 3))) {
                this.touchedIndex = 3;
            }
            return this.touchedIndex != -1;
        }
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; a cancel forgets the touched drawable.
        if (actionMasked != 1) {
            if (actionMasked != 3) {
                return false;
            }
            this.touchedIndex = -1;
            return false;
        }
        int i = this.touchedIndex;
        // The release must land inside the same drawable the press started on; otherwise the event
        // is not consumed.
        if (i != -1 && isInside(event, getDrawableBounds(textView, i))) {
            int touched = this.touchedIndex;
            TouchTarget touchTarget = this.owner;
            if (touched == 0) {
                // Indices 0 and 2 cast the owner to EditText, so the owner must be one for those
                // drawables. Left clears only in clear-at-start mode, right only otherwise, and
                // only while that slot shows the clear drawable.
                EditText editText = (EditText) touchTarget;
                if (editText.clearDrawable != null && editText.clearAtStart && editText.getCompoundDrawables()[0] == editText.clearDrawable) {
                    editText.setText("");
                }
            } else if (touched == 1) {
                // Top and bottom drawables trigger no action but still consume the release.
                touchTarget.getClass();
            } else if (touched == 2) {
                EditText editText = (EditText) touchTarget;
                if (editText.clearDrawable != null && !editText.clearAtStart && editText.getCompoundDrawables()[2] == editText.clearDrawable) {
                    editText.setText("");
                }
            } else if (touched == 3) {
                touchTarget.getClass();
            }
            return true;
        }
        return false;
    }
}
