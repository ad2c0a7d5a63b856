/*
 * Immutable value implementation of EpisodeVideoModel holding a show, episode, video and
 * advertising id. The constructor checks the fields in declared order and throws
 * NullPointerException naming the first null one, so accessors, equals and hashCode use them
 * directly. Equality and hash cover all four fields.
 */
package nz.co.valralor.vod.models;

import com.brightcove.player.model.Video;

import nz.co.valralor.vod.media.AdvertisingId;

final class AutoValue_EpisodeVideoModel extends EpisodeVideoModel {

  private final Show show;
  private final Episode episode;
  private final Video video;
  private final AdvertisingId advertisingId;

  AutoValue_EpisodeVideoModel(
      Show show,
      Episode episode,
      Video video,
      AdvertisingId advertisingId) {
    // Checked one at a time before assignment, so a null show is reported first even when later
    // fields are also null.
    if (show == null) {
      throw new NullPointerException("Null show");
    }
    this.show = show;
    if (episode == null) {
      throw new NullPointerException("Null episode");
    }
    this.episode = episode;
    if (video == null) {
      throw new NullPointerException("Null video");
    }
    this.video = video;
    if (advertisingId == null) {
      throw new NullPointerException("Null advertisingId");
    }
    this.advertisingId = advertisingId;
  }

  @Override
  public Show show() {
    return show;
  }

  @Override
  public Episode episode() {
    return episode;
  }

  @Override
  public Video video() {
    return video;
  }

  @Override
  public AdvertisingId advertisingId() {
    return advertisingId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any EpisodeVideoModel through its accessors; two models differing only in
    // advertising id are unequal.
    if (o instanceof EpisodeVideoModel) {
      EpisodeVideoModel that = (EpisodeVideoModel) o;
      return (this.show.equals(that.show()))
           && (this.episode.equals(that.episode()))
           && (this.video.equals(that.video()))
           && (this.advertisingId.equals(that.advertisingId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Worked for two fields: h starts at 1, becomes 1000003 XOR showHash, then that times 1000003
    // XOR episodeHash; int overflow wraps.
    h *= 1000003;
    h ^= this.show.hashCode();
    h *= 1000003;
    h ^= this.episode.hashCode();
    h *= 1000003;
    h ^= this.video.hashCode();
    h *= 1000003;
    h ^= this.advertisingId.hashCode();
    return h;
  }

}
