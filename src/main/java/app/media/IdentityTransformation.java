package app.media;

import com.bumptech.glide.g_2;

import java.security.MessageDigest;

import load.Transformation;

import resource.Resource;

/**
 * A transformation that returns the resource unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One shared instance; the raw type lets it stand in for any T.
     */
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override
    public final Resource transform(g_2 context, Resource resource, int width, int height) {
        return resource;
    }

    /**
     * There is nothing to hash, because the result never differs from the input.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {}
}
