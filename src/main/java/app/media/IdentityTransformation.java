/*
 * transform hands back the very resource object it was given, and updateDiskCacheKey writes
 * nothing into the digest.
 */
package app.media;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transformation that returns the resource unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * Holds no state, so this one raw-typed instance can be shared across resource types.
     */
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {}
}
