/* Stand-in for the widget library's base CheckedTextView: the platform's CheckedTextView. */
package com.welveza.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BaseCheckedTextView extends android.widget.CheckedTextView {
    public BaseCheckedTextView(Context context) {
        super(context);
    }

    public BaseCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
