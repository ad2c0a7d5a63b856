/*
 * Check box with the same setup as the other text widgets here: outside edit mode it builds an
 * AutoFitTextHelper and applies font and view attributes, then passes size and text changes to
 * that helper. setTextAlpha rescales the alpha of the text colours.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import font.FontHelper;

import util.ViewUtils;

import base.BaseCheckBox;

import base.CheckedChangeListener;

import widget.autofit.AutoFitTextHelper;

public class CheckBox extends BaseCheckBox {
    public AutoFitTextHelper textHelper;

    /**
     * Setup is skipped in edit mode, leaving textHelper null there.
     */
    public CheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (!isInEditMode()) {
            if (attributeSet == null) {
                ViewUtils.checkAttrs(this, 0);
            }

            textHelper = new AutoFitTextHelper(this, attributeSet, 0);

            FontHelper.getInstance().applyAttributes(this, attributeSet, 0);
            ViewUtils.applyAttributes(this, attributeSet, 0);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        FontHelper.getInstance().applyTextAppearance(this, resId);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    public void setTextAlpha(float alpha) {
        // Alpha from 0 to 1 maps to 0 to 255 with truncation, e.g. 0.5 gives 127; withAlpha
        // replaces the alpha of every state in the colour list.
        setTextColor(getTextColors().withAlpha((int) (alpha * 255f)));
    }

    public void setCheckedChangeListener(CheckedChangeListener onCheckChangeListener) {
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // textHelper is null when the view was built in edit mode, so size changes are skipped
        // there.
        if (textHelper != null) {
            textHelper.onSizeChanged(w, h);
        }
    }

    @Override
    public final void onTextChanged(CharSequence newText, int start, int lengthBefore, int lengthAfter) {
        // Same null guard as onSizeChanged.
        if (textHelper != null) {
            textHelper.onTextChanged(newText);
        }
    }

    @Override
    public void setSingleLine(boolean newSingleLine) {
        super.setSingleLine(newSingleLine);

        textHelper.enableSingleLine();
    }
}
