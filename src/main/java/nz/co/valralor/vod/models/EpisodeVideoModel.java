/*
 * Immutable pairing of a show, one of its episodes, the player Video and an advertising id,
 * exposed as a BroadcastMediaResult. AutoValue generates the fields, equals and hashCode from the
 * four abstract properties, and the other methods work out their values from them. id() builds an
 * EpisodeVideoModelId from the show id and the episode's videoId, then caches it.
 */
package nz.co.valralor.vod.models;

import android.net.Uri;

import com.brightcove.player.model.Video;
import com.google.auto.value.AutoValue;
import com.google.common.base.MoreObjects;

import nz.co.valralor.vod.media.AdvertisingId;
import nz.co.valralor.vod.media.BroadcastMediaResult;

@AutoValue
public abstract class EpisodeVideoModel implements BroadcastMediaResult {
    @Override public abstract Video video();

    public abstract Show show();

    public abstract Episode episode();

    public abstract AdvertisingId advertisingId();

    public static EpisodeVideoModel create(Show show, Episode episode, Video video,
        AdvertisingId advertisingId) {
        return new AutoValue_EpisodeVideoModel(show, episode, video, advertisingId);
    }

    public String name() {
        return episode().name;
    }

    @SuppressWarnings("SimplifiableIfStatements")
    @Override public Uri posterImage() {
        // Returns null instead of parsing when the show has no images or no hero url.
        if (show().images == null || show().images.showHeroUrl == null) {
            return null;
        }

        return Uri.parse(show().images.showHeroUrl);
    }

    @Override public boolean isLive() {
        return false;
    }

    @Override public final long startPositionMs() {
        // Playback resumes from the episode's saved watched position.
        return episode().getWatchedPositionMs();
    }

    @Override public boolean canCast() {
        return true;
    }

    @Override public String toString() {
        return MoreObjects.toStringHelper(this).add("startPosition", startPositionMs())
            .add("showId", show().id).add("showTitle", show().name)
            .add("episodeId", episode().videoId).add("episodeTitle", episode().name)
            .add("brightcoveVideoId", video().getId()).toString();
    }

    public static boolean isSameShow(EpisodeVideoModel item1, EpisodeVideoModel item2) {
        // Compares show ids only, so two different episodes of the same show match.
        return item1.show().id.equals(item2.show().id);
    }

    /**
     * Transient cache for id(); AutoValue's equals and hashCode ignore it because it is not an
     * abstract property.
     */
    private transient EpisodeVideoModelId id;

    @Override public EpisodeVideoModelId id() {
        if (id == null) {
            id = EpisodeVideoModelId.create(show().id, episode().videoId);
        }
        return id;
    }
}
