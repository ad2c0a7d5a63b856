/*
 * Converts a Glide Bitmap resource into a byte-array resource by JPEG-compressing it at quality
 * 100 into memory. The source resource is recycled once the bytes are written. Because the format
 * is JPEG, any alpha channel is lost.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class BitmapTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public final int quality = 100;

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.compressFormat, this.quality, byteArrayOutputStream);
        // Recycling comes only after compress has read the pixels; the returned BytesResource
        // holds its own byte array.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
