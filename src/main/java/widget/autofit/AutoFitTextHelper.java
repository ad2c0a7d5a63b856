/*
 * Shrinks a TextView's text size until the text fits the view's usable width. It caps the size at
 * the usable height and at a configured maximum, and floors it at a configured minimum. The
 * constructor reads the limits and flags from the AutoFitText styled attributes. Size and text
 * changes, plus switching to single-line mode, all call resizeText. lastWidth and lastText let it
 * skip repeat work.
 */
package widget.autofit;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.valralor.android.tv.R;

public final class AutoFitTextHelper {
    public final int maxTextSize;
    public final TextView textView;

    public boolean enabled = false;
    public final int minTextSize;
    public boolean singleLine = false;
    /**
     * -1 ensures the first unforced resize with a positive width is never skipped.
     */
    public int lastWidth = -1;
    public String lastText = "";

    public AutoFitTextHelper(TextView textView, AttributeSet attrs, int defStyle) {
        this.textView = textView;
        TypedArray typedArray = textView.getContext().obtainStyledAttributes(attrs, R.styleable.AutoFitText, defStyle, 0);
        // Attribute indices 4, 3, 2, 1 and 0 of the AutoFitText styleable supply min size, max
        // size, enabled, the single-line flag and an int that also selects single-line mode when
        // it equals 1. With no max set, Integer.MAX_VALUE leaves only the height cap.
        this.minTextSize = typedArray.getDimensionPixelSize(4, textView.getContext().getResources().getDimensionPixelSize(R.dimen.autoFit_defaultMinTextSize));
        this.maxTextSize = typedArray.getDimensionPixelSize(3, Integer.MAX_VALUE);
        this.enabled = typedArray.getBoolean(2, false);
        this.singleLine = typedArray.getBoolean(1, false) || typedArray.getInt(0, Integer.MAX_VALUE) == 1;
        typedArray.recycle();
    }

    // Usable width or height without padding: the layout size if set, else the given size, else the measured size.
    public static int getAvailableSize(boolean horizontal, TextView textView, int sizeToUse) {
        int size;
        int paddingRight;
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        int layoutSize = layoutParams != null ? horizontal ? layoutParams.width : layoutParams.height : -1;
        // Non-positive layout values, such as match_parent (-1) and wrap_content (-2), fall
        // through to the given size.
        if (layoutSize <= 0) {
            if (sizeToUse <= 0) {
                // Both specs are UNSPECIFIED (mode 0), so the view reports the size its content
                // wants.
                textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                if (horizontal) {
                    size = textView.getMeasuredWidth();
                } else {
                    size = textView.getMeasuredHeight();
                }
            } else {
                size = sizeToUse;
            }
        } else {
            size = layoutSize;
        }
        int paddingLeft = horizontal ? textView.getPaddingLeft() : textView.getPaddingTop();
        if (horizontal) {
            paddingRight = textView.getPaddingRight();
        } else {
            paddingRight = textView.getPaddingBottom();
        }
        // For example, a layout width of 300 with 10 padding on each side yields 280; the result
        // never goes below 0.
        return Math.max(0, size - (paddingRight + paddingLeft));
    }

    public final boolean resizeText(String text, int width, int height, boolean force) {
        if (this.enabled && width > 0) {
            // Unforced calls with an unchanged width do nothing, so repeated size callbacks do not
            // rescale.
            if (!force && width == this.lastWidth) {
                return false;
            }
            this.lastWidth = width;
            this.lastText = text;
            int availableWidth = getAvailableSize(true, this.textView, width);
            int availableHeight = getAvailableSize(false, this.textView, height);
            if (availableHeight > 0) {
                Rect rect = new Rect();
                // In single-line mode only the advance width is measured and the height stays 0,
                // so only width can fail the fit test. Otherwise the whole string is measured as
                // one line of glyph bounds.
                if (this.singleLine) {
                    rect.right = (int) Math.ceil(this.textView.getPaint().measureText(text));
                } else {
                    this.textView.getPaint().getTextBounds(text, 0, text.length(), rect);
                }
                if (rect.width() <= availableWidth && rect.height() <= availableHeight) {
                    return false;
                }
                int maxSize = Math.min(availableHeight, this.maxTextSize);
                float scale = (float) availableWidth / rect.width();
                TextView textView = this.textView;
                // The new size is floor(current size × usable width ÷ text width). It is then
                // capped at the smaller of the usable height and maxTextSize, and raised to at
                // least minTextSize. For example, 40px text 500 wide in 250 gives 20px, or 24px if
                // minTextSize is 24. Unit 0 is pixels.
                textView.setTextSize(0, Math.max(Math.min(maxSize, (int) Math.floor(textView.getTextSize() * scale)), this.minTextSize));
                return true;
            }
        }
        return false;
    }

    public final void onSizeChanged(int width, int height) {
        TextView textView = this.textView;
        resizeText(textView.getText().toString(), width, height, false);
    }

    public final void onTextChanged(CharSequence newText) {
        // Forced, because the width may be unchanged while the text is new; an identical text is
        // ignored.
        if (this.enabled && !newText.equals(this.lastText)) {
            resizeText(newText.toString(), this.textView.getWidth(), this.textView.getHeight(), true);
        }
    }

    public final void enableSingleLine() {
        // Runs only when single-line mode was off, and forces a resize with the new measuring
        // rule.
        if (true != this.singleLine) {
            this.singleLine = true;
            TextView textView = this.textView;
            resizeText(textView.getText().toString(), this.textView.getWidth(), this.textView.getHeight(), true);
        }
    }
}
