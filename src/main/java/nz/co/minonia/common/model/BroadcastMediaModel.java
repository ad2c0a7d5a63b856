/*
 * Wraps a live channel stream as an immutable AutoValue media model: the generated subclass holds
 * the video, episode, channel and ad parameter string, while this class gives fixed live-only
 * answers (always live, no poster, no casting, start at zero) and derives its id, media id and
 * name from the channel.
 */
package nz.co.minonia.common.model;

import android.net.Uri;

import com.brightcove.player.model.Video;
import com.google.auto.value.AutoValue;

/**
 * Represents a broadcast program as a {@link BroadcastMediaResult}.
 */
@AutoValue
public abstract class BroadcastMediaModel
        implements MediaModel {

    /**
     * Built by id() on first call from the channel's Brightcove id and then reused; transient, so
     * serialization skips it and it is null again in a rebuilt copy.
     */
    private transient BroadcastMediaModelId id = null;

    public static BroadcastMediaModel create(Video video, Episode episode, LiveTv liveTv,
            String adParamsString) {
        return new AutoValue_BroadcastMediaModel(video, episode, liveTv, adParamsString);
    }

    public abstract LiveTv liveTv();

    public abstract String adParamsString();

    public AdvertisingId advertisingId() {
        return null;
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public Uri posterImage() {
        return null;
    }

    @Override
    public MediaModelIdentifier id() {
        // Builds the id once; later calls return the same instance.
        if (id == null) {
            id = BroadcastMediaModelId.create(liveTv().getVideoRendition().getBrightcoveId());
        }

        return id;
    }

    public String mediaId() {
        return liveTv().getVideoRendition().getBrightcoveId();
    }

    public String name() {
        return liveTv().getDisplayName();
    }

    @Override
    public long startPositionMs() {
        return 0;
    }

    @Override
    public boolean canCast() {
        return false;
    }
}
