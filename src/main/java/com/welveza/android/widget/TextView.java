/*
 * Extends a text view so that compound drawables are tinted, text can auto-fit its size, and HTML
 * text can have its style spans covered by font style spans. Each constructor ends in
 * initAttributes, which reads the styled attributes into the tint and HTML fields and then
 * re-applies the current compound drawables so they are tinted. Later calls to the drawable
 * setters go through applyCompoundDrawables and tintDrawable with the same stored tint. The
 * htmlFontSupport flag survives save and restore inside a Bundle.
 */
package com.welveza.android.widget;

import com.valralor.android.tv.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;


import widget.autofit.AutoFitTextHelper;
import base.BaseTextView;
import font.FontManager;
import span.FontStyleSpan;
import tint.TintedDrawable;
import util.ViewUtils;

/**
 * The <code>TextView</code> class is an extension to Android textView
 * with the following additional features:
 *
 * <ul>
 * <li>Compound drawable tinting</li>
 * <li>Auto fit text support</li>
 * <li>html text, with optional font style support for its style spans</li>
 * </ul>
 *
 */
public class TextView extends BaseTextView {

    /**
     * Created only outside edit mode, so it stays null in the layout editor; the size and text
     * callbacks check for null before using it.
     */
    public AutoFitTextHelper textHelper;
    public boolean htmlFontSupport;
    /**
     * Zero means no tint: tintDrawable wraps drawables only when this is non-zero.
     */
    public int drawableTint;
    public int drawableTintMode;

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Returns the drawable to install. It unwraps a TintedDrawable back to its original only when
     * the flag is set and no tint is configured. It wraps only a non-null drawable that is not
     * already a TintedDrawable, so repeated calls never double-wrap. In every other case the
     * drawable comes back unchanged.
     */
    public final Drawable tintDrawable(Drawable drawable, boolean useRelativeDrawable) {
        // unwrap a previously tinted drawable when no tint is set
        if (useRelativeDrawable && drawableTint == 0 && drawable instanceof TintedDrawable) {
            return ((TintedDrawable)drawable).original;
        }

        // wrap the drawable to get tinted
        if (drawableTint != 0 && drawable != null && !(drawable instanceof TintedDrawable)) {
            return new TintedDrawable(drawable, drawableTint, drawableTintMode);
        }

        return drawable;
    }

    /**
     * The tint flag becomes tintDrawable's unwrap flag, so unwrapping happens only on the
     * initAttributes path; the overridden setters pass false. Calling the super setters directly
     * avoids re-entering the overrides below.
     */
    @SuppressLint("NewApi")
    public final void applyCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom, boolean tint, boolean relative) {
        if (relative) {
            super.setCompoundDrawablesRelative(tintDrawable(left, tint), tintDrawable(top, tint), tintDrawable(right, tint), tintDrawable(bottom, tint));
        }
        else {
            super.setCompoundDrawables(tintDrawable(left, tint), tintDrawable(top, tint), tintDrawable(right, tint), tintDrawable(bottom, tint));
        }
    }

    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // no need to init on editing mode
        if (!isInEditMode()) {
            // With no attribute set, a default style is applied first so the helpers below start
            // from styled values.
            if (attrs == null) {
                ViewUtils.applyDefaultStyle(this, defStyle);
            }

            // auto fit text support
            textHelper = new AutoFitTextHelper(this, attrs, defStyle);

            FontManager.getInstance().applyFont(this, attrs, defStyle);

            ViewUtils.applyFontAttributes(this, attrs, defStyle);
        }

        // get attrs
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HtmlTextView, defStyle, 0);
        // The styled attributes are read before setHtmlText runs, so the HTML font flag is already
        // set when the text resource is converted. -1 marks a missing text resource.
        int textResId = a.getResourceId(3, -1);
        htmlFontSupport = a.getBoolean(2, false);
        int tintMode = a.getInt(1, 0);

        // store user vars
        this.drawableTint = a.getInt(0, 0);
        this.drawableTintMode = tintMode;

        // re-apply the compound drawables, preferring the relative ones, so they get tinted
        Drawable[] drawables = getCompoundDrawables();
        Drawable[] relativeDrawables = getCompoundDrawablesRelative();

        // The start and end slots prefer the relative drawables and fall back to the absolute
        // ones. The relative setter is used only if a start or end relative drawable exists.
        boolean useRelativeDrawables = relativeDrawables[0] != null || relativeDrawables[2] != null;
        applyCompoundDrawables(
                (relativeDrawables[0] != null) ? relativeDrawables[0] : drawables[0],
                drawables[1],
                (relativeDrawables[2] != null) ? relativeDrawables[2] : drawables[2],
                drawables[3], true, useRelativeDrawables
        );

        // set text
        if (textResId != -1) {
            setHtmlText(textResId);
        }

        // Recycled only after the last read from the array.
        a.recycle();
    }

    public String getString(){
        return getText().toString();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        Parcelable viewState = state;

        // Only a Bundle built by onSaveInstanceState is unpacked. Any other state goes to the
        // superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;

            viewState = bundle.getParcelable("viewState");
            htmlFontSupport = bundle.getBoolean("htmlFontSupport");
        }

        super.onRestoreInstanceState(viewState);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        Parcelable superState = super.onSaveInstanceState();
        // The key must match the one read in onRestoreInstanceState, or the superclass gets a null
        // state.
        bundle.putParcelable("viewState", superState);
        bundle.putBoolean("htmlFontSupport", htmlFontSupport);

        return bundle;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (textHelper != null) {
            textHelper.onSizeChanged(w, h);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (textHelper != null) {
            textHelper.onTextChanged(text);
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        applyCompoundDrawables(left, top, right, bottom, false, false);
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        applyCompoundDrawables(start, top, end, bottom, false, true);
    }

    public void setHtmlFontSupport(boolean htmlFontSupport) {
        this.htmlFontSupport = htmlFontSupport;
    }

    public void setHtmlText(int resId) {
        setHtmlText(getResources().getString(resId));
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        textHelper.enableSingleLine();
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        FontManager.getInstance().applyTextAppearance(this, resid);
    }

    public void setTextAlpha(float alpha) {
        // Maps an alpha in the range 0 to 1 onto 0 to 255 with truncation. For example, 0.5 gives
        // 127.
        setTextColor(getTextColors().withAlpha((int) (alpha * 255)));
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    /**
     * Sets html formatted text in the {@link java.lang.CharSequence} format object
     * @param source the source string in HTML format
     */
    public void setHtmlText(String source) {
        CharSequence text = Html.fromHtml(source);

        // custom font
        if (htmlFontSupport) {
            // Only a SpannableStringBuilder result can take new spans. Any other result, or a
            // disabled flag, sets the HTML text without font spans.
            if (text instanceof Spannable && text instanceof SpannableStringBuilder) {
                Spanned spanned = (Spannable) text;
                SpannableStringBuilder builder = (SpannableStringBuilder) text;
                StyleSpan[] spans = spanned.getSpans(0, text.length(), StyleSpan.class);

                // cover every style span with a font style span of the same style, last to first
                for (int i = spans.length - 1; i >= 0; i--) {
                    StyleSpan span = spans[i];
                    // The new span uses the same style and range as the style span it covers.
                    // Inclusive bounds let it also cover text inserted at either edge.
                    builder.setSpan(new FontStyleSpan(span.getStyle()), spanned.getSpanStart(span), spanned.getSpanEnd(span),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        // set text
        setText(text);
    }

}
