/*
 * Image view that applies shared view attributes outside edit mode and, only for FIT_XY scaling,
 * reshapes its measured size to the drawable's aspect ratio. After the platform measures,
 * onMeasure keeps an exact side and derives the other from the intrinsic ratio, or fits the ratio
 * inside both limits when both are AT_MOST.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import util.ViewUtils;

import base.BaseImageView;

public class ImageView extends BaseImageView {

    public ImageView(Context context) {
        // Passing null attributes sends this through the null-attribute path of the two-argument
        // constructor.
        this(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            if (attrs == null) {
                ViewUtils.checkAttrs(this, 0);
            }

            ViewUtils.applyAttributes(this, attrs, 0);
        }
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Same setup as the two-argument form, but defStyle reaches the attribute helpers.
        if (!isInEditMode()) {
            if (attrs == null) {
                ViewUtils.checkAttrs(this, defStyle);
            }

            ViewUtils.applyAttributes(this, attrs, defStyle);
        }
    }

    /** The base view takes no style resource; the subclass reads its own attributes with it. */
    public ImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Other scale types keep the platform's measurement.
        if (getScaleType() == ScaleType.FIT_XY) {
            final Drawable drawable = getDrawable();
            // Without a drawable or a positive intrinsic size the ratio is undefined, so the
            // platform result stands.
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return;
            }

            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // An AT_MOST limit is kept (intrinsic width when the limit is 0); EXACTLY and
            // UNSPECIFIED become Integer.MAX_VALUE, so Math.min below yields the ratio-derived
            // size.
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = widthSize == 0 ? drawable.getIntrinsicWidth() : widthSize;
            } else {
                widthSize = Integer.MAX_VALUE;
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = heightSize == 0 ? drawable.getIntrinsicHeight() : heightSize;
            } else {
                heightSize = Integer.MAX_VALUE;
            }

            // AT_MOST paired with UNSPECIFIED matches no branch and keeps the platform result.
            if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
                // both width and height are unspecified, do nothing
            } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // both width and height are in exact, do nothing
            } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                // both width and height are at most
                if (widthSize > 0 && heightSize > 0) {
                    // Example: limits 400x300 (ratio 1.33) and a 200x100 drawable (ratio 2.0); the
                    // drawable is wider, so width stays 400 and height is 400 / 2 = 200, while a
                    // 100x200 drawable (0.5) gives height 300 and width 150.
                    final float imageViewRatio = (float) widthSize / (float) heightSize;
                    final float drawableRatio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();

                    if (drawableRatio >= imageViewRatio) {
                        final int width = widthSize;
                        final int height = (int) (widthSize / drawableRatio);
                        setMeasuredDimension(width, height);
                    } else {
                        final int width = (int) (heightSize * drawableRatio);
                        final int height = heightSize;
                        setMeasuredDimension(width, height);
                    }
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // Width is fixed and height follows the ratio, capped by the height limit: width
                // 300, drawable 200x100 and height AT_MOST 500 give min(500, 300*100/200) = 150;
                // integer division truncates.
                setMeasuredDimension(getMeasuredWidth(),
                        Math.min(heightSize, (getMeasuredWidth() * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth()));
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Mirror of the branch above with the height fixed.
                setMeasuredDimension(
                        Math.min(widthSize, (getMeasuredHeight() * drawable.getIntrinsicWidth()) / (drawable.getIntrinsicHeight())),
                        getMeasuredHeight());
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSizeChangeListener(SizeChangeListener sizeChangeListener) {
    }

    public static interface SizeChangeListener {
    }
}
