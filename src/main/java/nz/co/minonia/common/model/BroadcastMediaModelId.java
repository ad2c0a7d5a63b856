/*
 * Value-type identifier for a live stream keyed only by its Brightcove video id, so two ids built
 * from the same id string compare equal.
 */
package nz.co.minonia.common.model;

import android.net.Uri;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BroadcastMediaModelId
        implements MediaModelIdentifier {

    public static BroadcastMediaModelId create(String brightcoveId) {
        return new AutoValue_BroadcastMediaModelId(brightcoveId);
    }

    public static BroadcastMediaModelId create(Broadcast broadcast) {
        return create(broadcast.getVideoRenditions().getBrightcoveId());
    }

    public abstract String brightcoveVideoId();

    /**
     * This id has no URI form, so callers must not ask for one.
     */
    public Uri toUri() {
        throw new UnsupportedOperationException();
    }
}
