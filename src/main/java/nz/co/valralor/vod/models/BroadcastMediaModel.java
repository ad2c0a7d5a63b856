package nz.co.valralor.vod.models;

import android.net.Uri;

import com.brightcove.player.model.Video;
import com.google.auto.value.AutoValue;

import nz.co.valralor.vod.player.AdvertisingId;
import nz.co.valralor.vod.player.BroadcastId;
import nz.co.valralor.vod.player.BroadcastMediaResult;

/**
 * Represents a broadcast program as a {@link BroadcastMediaResult}.
 */
@AutoValue
public abstract class BroadcastMediaModel
        implements BroadcastMediaResult {

    /**
     * Computed lazily by id(); AutoValue leaves it out of equals and hashCode.
     */
    private transient BroadcastMediaModelId id = null;

    public static BroadcastMediaModel create(Video video, LiveTv liveTv) {
        return new AutoValue_BroadcastMediaModel(video, liveTv);
    }

    public abstract LiveTv liveTv();

    /**
     * Always null for broadcasts, so callers must accept a null advertising id.
     */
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
    public BroadcastId id() {
        // Built from the live TV rendition on the first call, then reused. The check is not
        // synchronized.
        if (id == null) {
            id = BroadcastMediaModelId.create(liveTv().videoRendition.videoCloud.brightcoveId);
        }

        return id;
    }

    public String name() {
        return liveTv().displayName;
    }

    @Override
    public long startPositionMs() {
        return 0;
    }

    @Override
    public boolean canCast() {
        // Broadcasts never report themselves as castable.
        return false;
    }
}
