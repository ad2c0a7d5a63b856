/*
 * Stand-in for the widget library's text style helper (auto-fit and font styles). The app's
 * layouts set none of the library's style attributes, so it has nothing to apply.
 */
package com.welveza.android.widget.internal;

import android.util.AttributeSet;
import android.widget.TextView;

public final class ViewStyleHelper {
    public ViewStyleHelper(TextView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int after) {
    }

    public void onSingleLineChanged(boolean singleLine) {
    }
}
