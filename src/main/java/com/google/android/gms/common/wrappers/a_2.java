/*
 * Static one-line wrappers, each making a single Android framework call on the object passed in;
 * the class keeps no state.
 */
package com.google.android.gms.common.wrappers;

import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.Rect;

public final class a_2 {

    public static float b(ColorSpace colorSpace) {
        // Returns the lower bound of the first component (index 0) of the color space.
        return colorSpace.getMinValue(0);
    }

    public static void j(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void i(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void k(Paint paint, String str) {
        paint.setFontVariationSettings(str);
    }

    public static void h(PictureInPictureParams.Builder builder, Rect rect) {
        builder.setSourceRectHint(rect);
    }
}
