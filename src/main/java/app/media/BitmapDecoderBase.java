/*
 * Decodes ImageDecoder sources into bitmap resources. Construction makes sure one process-wide
 * HardwareConfigState exists and keeps a reference to it, so every decoder and its header
 * listeners consult the same object. decode casts its source and passes it to decodeSource.
 * decodeSource reads format, downsampling, hardware and color-space settings from Options, packs
 * them with the requested size into a BitmapHeaderListener, and lets ImageDecoder call that
 * listener once the header is read. The decoded Bitmap is wrapped with the pool of the concrete
 * subclass, which has to be a BitmapImageDecoder.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import bitmap.BitmapDecodeOptions;
import bitmap.BitmapImageDecoder;
import bitmap.BitmapResource;
import bitmap.DownsampleStrategy;
import bitmap.HardwareConfigState;

import java.io.IOException;

import load.DecodeFormat;
import load.Options;
import load.PreferredColorSpace;
import load.ResourceDecoder;

import resource.Resource;

public abstract class BitmapDecoderBase<T> implements ResourceDecoder {
    public final HardwareConfigState sharedPool;

    public BitmapDecoderBase() {
        // Lazily create the shared instance once
        if (HardwareConfigState.instance == null) {
            synchronized (HardwareConfigState.class) {
                // Checked again under the lock, so two threads that both saw null outside it still
                // create only one instance.
                if (HardwareConfigState.instance == null) {
                    HardwareConfigState.instance = new HardwareConfigState();
                }
            }
        }
        sharedPool = HardwareConfigState.instance;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Only ImageDecoder sources are accepted; other inputs fail the cast
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
        // Any source that survives the cast, including null, is accepted, and options play no part
        // in the answer.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    public final BitmapResource decodeSource(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        DecodeFormat bitmapFormat = options.get(BitmapDecodeOptions.DECODE_FORMAT);
        DownsampleStrategy downsamplingStrategy = options.get(DownsampleStrategy.OPTION);
        // A missing flag reads as false, and the null check keeps a null Boolean from being
        // unboxed into a NullPointerException.
        boolean hardwareAllowed = options.get(BitmapDecodeOptions.ALLOW_HARDWARE_CONFIG) != null && options.get(BitmapDecodeOptions.ALLOW_HARDWARE_CONFIG);
        PreferredColorSpace colorSpaceKind = options.get(BitmapDecodeOptions.PREFERRED_COLOR_SPACE);
        BitmapHeaderListener bitmapHeaderListener = new BitmapHeaderListener(this, width, height, hardwareAllowed, bitmapFormat, downsamplingStrategy, colorSpaceKind);
        // Throws ClassCastException unless the concrete subclass is a BitmapImageDecoder, whose
        // bitmapPool is needed below.
        BitmapImageDecoder bitmapDecoder = (BitmapImageDecoder) this;
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, bitmapHeaderListener);
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }
        return new BitmapResource(bitmap, bitmapDecoder.bitmapPool);
    }
}
