/*
 * A checked text view that runs its style setup once per construction and tells a listener only
 * when the checked state really flips. Every constructor calls initAttributes, which does nothing
 * in the layout editor; otherwise it creates the style helper and applies styles and attributes.
 * Size, text and single-line changes are then passed on to that helper. The helper stays null in
 * edit mode and until initAttributes runs, so each forward checks it first.
 */
package com.welveza.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import base.CheckedChangeListener;

import com.welveza.android.widget.internal.ViewStyleHelper;
import toolkit.android.common.style.manager.StyleManager;
import toolkit.android.common.view.ViewUtils;

public class CheckedTextView extends BaseCheckedTextView {

    /**
     * Set through setCheckedChangeListener; null means setChecked notifies no one.
     */
    private CheckedChangeListener checkedChangeListener;

    private ViewStyleHelper styleHelper;


//    Constructors
//    -------------------------------------------------------

    public CheckedTextView(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    /**
     * Order matters: defaults apply only when attrs is null, then the helper is built, then
     * StyleManager, then the view's own attributes.
     */
    protected void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (! isInEditMode()) {
            // With no attrs, as in the Context-only and defRes constructors, the default style is
            // the only styling source.
            if (attrs == null) ViewUtils.applyDefaultStyle(this, defStyleAttr, defStyleRes);
            styleHelper = new ViewStyleHelper(this, attrs, defStyleAttr, defStyleRes);
            StyleManager.getInstance().applyStyle(this, attrs, defStyleAttr, defStyleRes);
            ViewUtils.applyAttributes(this, attrs, defStyleAttr, defStyleRes);
        }
    }


//    Lifecycle
//    --------------------------------------------------------

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (styleHelper != null) styleHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override protected void onTextChanged(CharSequence text, int start, int before, int after) {
        if (styleHelper != null) styleHelper.onTextChanged(text, start, before, after);
    }

//    Input
//    ---------------------------------------------------------

    @Override public void setChecked(boolean checked) {
        // Compared before super.setChecked, because afterwards isChecked already equals checked;
        // so setChecked(true) on a checked view makes no callback.
        final boolean checkStateChange = checked != isChecked();
        super.setChecked(checked);
        if (checkStateChange && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Sets a listener that is notified when the checked state changes.
     */
    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (styleHelper != null) styleHelper.onSingleLineChanged(true);
    }


//    Styling
//    --------------------------------------------------------

    /**
     * This method accepts alpha value between floats between 0 and 1 and set it to text.
     * This a programmatically way to set the text color alpha besides the alpha in color value.
     *
     * @param alpha     Alpha value to set. This value should be between 0 and 1.
     */
    public void setTextAlpha(float alpha) {
        // The 0 to 1 float is turned into an alpha value by ViewUtils, then applied to this view's
        // text.
        ViewUtils.setTextAlpha(ViewUtils.toAlphaValue(alpha), this);
    }

    @Override public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Runs after the platform has applied resid, so StyleManager handles the same resource
        // afterwards.
        StyleManager.getInstance().applyTextAppearance(this, resid);
    }



//    Contructors
//    --------------------------------------------------

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public CheckedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    public CheckedTextView(Context context, int defRes) {
        // defRes goes in as defStyleRes with null attrs, so initAttributes applies it as the
        // default style.
        super(context);
        initAttributes(null, 0, defRes);
    }

    public CheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public CheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle, 0);
    }

}
