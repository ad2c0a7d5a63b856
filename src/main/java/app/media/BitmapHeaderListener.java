/*
 * Configures an ImageDecoder once the image header is known: allocation mode, optional RGB_565
 * handling, a partial-image listener, output size and target color space. BitmapDecoderBase builds
 * one listener per decode with the caller's request. The owner's shared HardwareConfigState
 * decides which allocation helper is applied.
 */
package app.media;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.compose.ui.platform.y2_2;
import androidx.core.app.h_2;

import bitmap.DownsampleStrategy;

import load.DecodeFormat;
import load.PreferredColorSpace;

public final class BitmapHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final BitmapDecoderBase owner;
    public final boolean allowHardware;
    public final PreferredColorSpace colorSpace;
    public final DecodeFormat preferredFormat;
    public final DownsampleStrategy scaleStrategy;
    /**
     * Integer.MIN_VALUE in either dimension means the source image's own size is kept on that
     * axis.
     */
    public final int requestedWidth;
    public final int requestedHeight;

    public BitmapHeaderListener(
            BitmapDecoderBase bitmapDecoderBase,
            int width,
            int height,
            boolean hardwareAllowed,
            DecodeFormat preferredBitmapFormat,
            DownsampleStrategy downsamplingStrategy,
            PreferredColorSpace colorSpaceKind) {
        owner = bitmapDecoderBase;
        requestedWidth = width;
        requestedHeight = height;
        allowHardware = hardwareAllowed;
        this.preferredFormat = preferredBitmapFormat;
        scaleStrategy = downsamplingStrategy;
        colorSpace = colorSpaceKind;
    }

    @Override
    @SuppressLint("Override")
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        int targetWidth;
        // The last argument is always false here, so only the request size and the caller's flag
        // decide which of the two helper calls runs.
        if (owner.sharedPool.isHardwareConfigAllowed(requestedWidth, requestedHeight, allowHardware, false)) {
            h_2.p(imageDecoder);
        } else {
            y2_2.r(imageDecoder);
        }
        // Only PREFER_RGB_565 triggers the extra helper call; any other format, including null,
        // skips it.
        if (preferredFormat == DecodeFormat.PREFER_RGB_565) {
            android.support.v4.media.session.h_2.o(imageDecoder);
        }
        imageDecoder.setOnPartialImageListener(new PartialImageListener());
        Size size = imageInfo.getSize();
        targetWidth = requestedWidth;
        // Example: a request of 200 by MIN_VALUE on an 800x600 image gives targets of 200 and 600,
        // which the strategy turns into a single scale factor.
        if (targetWidth == Integer.MIN_VALUE) {
            targetWidth = size.getWidth();
        }
        int targetHeight = requestedHeight;
        if (targetHeight == Integer.MIN_VALUE) {
            targetHeight = size.getHeight();
        }
        float scale = scaleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
        // One factor for both axes keeps the aspect ratio; with a scale of 0.25, an 801x601 header
        // rounds to 200x150. The height variable is reused for the scaled result.
        int scaledWidth = Math.round(size.getWidth() * scale);
        targetHeight = Math.round(scale * size.getHeight());
        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        imageDecoder.setTargetSize(scaledWidth, targetHeight);
        if (Build.VERSION.SDK_INT >= 28) {
            // Display P3 is chosen only when it was requested and the header reports a non-null
            // wide-gamut color space; every other case decodes to sRGB.
            imageDecoder.setTargetColorSpace(ColorSpace.get((colorSpace == PreferredColorSpace.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
        } else {
            // Below API 26 no target color space is set at all.
            if (Build.VERSION.SDK_INT >= 26) {
                imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
