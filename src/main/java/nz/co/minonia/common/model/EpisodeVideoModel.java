/*
 * Adapts an episode, its show and its video into a MediaModel for on-demand playback. The model
 * can always be cast, is never live, resumes from the episode's watched position, and lazily
 * builds its id from the show id and the episode video id.
 */
package nz.co.minonia.common.model;

import android.net.Uri;

import com.brightcove.player.model.Video;
import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * An immutable value type which aggregates the information
 * needed for episode video playback.
 */
@AutoValue
public abstract class EpisodeVideoModel implements MediaModel {

  public static EpisodeVideoModel create(
      Show show, Episode episode, Video video, List<String> segments,
      AdvertisingId advertisingId) {
    return new AutoValue_EpisodeVideoModel(show, episode, video, segments, advertisingId);
  }

  public abstract Show show();

  @Override public abstract Episode episode();

  @Override public abstract Video video();

  public abstract List<String> segments();

  @Override public abstract AdvertisingId advertisingId();

  /**
   * Cached id. It lives in this abstract class, so the value fields compared by equals do not
   * include it.
   */
  private transient EpisodeVideoModelId id;

  @Override public boolean canCast() {
    return true;
  }

  @Override public boolean isLive() {
    return false;
  }

  @Override public String mediaId() {
    return episode() != null ? episode().videoId : "";
  }

  @Override public String name() {
    return episode().name;
  }

  @Override public Uri posterImage() {
    // Returns null when the episode has no video tile image; otherwise the tile string is parsed
    // into a Uri.
    return episode() != null && episode().images.getVideoTile() != null ?
        Uri.parse(episode().images.getVideoTile()) : null;
  }

  @Override public final long startPositionMs() {
    return episode().getWatchedPositionMs();
  }

  @Override public EpisodeVideoModelId id() {
    // Built on the first call from show().getId() and episode().videoId, then returned from the
    // cache on later calls.
    if (id == null) {
      id = EpisodeVideoModelId.create(show().getId(), episode().videoId);
    }
    return id;
  }
}
