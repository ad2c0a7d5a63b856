/*
 * Finds a transcoder that turns one resource class into a requested class by scanning registered
 * entries in list order. getTranscoder returns the first match and throws when none exists;
 * getTranscodeClasses reports matches as a list instead. Both methods synchronize on the registry.
 * When the requested class is already a supertype of the resource class, both treat the conversion
 * as the identity.
 */
package transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    public final ArrayList transcoders = new ArrayList();

    /**
     * Pairs a transcoder with the input class it accepts and the output class it produces.
     */
    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> resourceClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
            this.resourceClass = resourceClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }
    }

    public final synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        // No conversion is needed when the resource already is the requested type; for example,
        // Bitmap to Object gets Glide's UnitTranscoder.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        Iterator it = this.transcoders.iterator();
        while (true) {
            boolean matches = true;
            if (!it.hasNext()) {
                break;
            }
            TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
            // An entry matches when it accepts a supertype of the input and produces a subtype of
            // the requested output. For example, an entry registered for Bitmap to byte[]
            // satisfies a request for Bitmap to byte[] or Bitmap to Object.
            if (!transcoderEntry.resourceClass.isAssignableFrom(resourceClass) || !transcodeClass.isAssignableFrom(transcoderEntry.transcodeClass)) {
                matches = false;
            }
            if (matches) {
                return transcoderEntry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    /**
     * Uses the same test as getTranscoder, but returns an empty list instead of throwing when
     * nothing matches.
     */
    public final synchronized ArrayList getTranscodeClasses(Class resourceClass, Class transcodeClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            arrayList.add(transcodeClass);
        } else {
            Iterator it = this.transcoders.iterator();
            while (it.hasNext()) {
                TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
                if (transcoderEntry.resourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(transcoderEntry.transcodeClass)) {
                    // The requested class is added, not the entry's own output class, and it is
                    // added once per matching entry.
                    arrayList.add(transcodeClass);
                }
            }
        }
        return arrayList;
    }
}
