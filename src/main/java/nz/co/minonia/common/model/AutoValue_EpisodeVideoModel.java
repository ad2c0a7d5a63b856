/*
 * Immutable playback bundle of a show, an episode, a player Video, a list of segment strings and
 * an optional advertising id. The constructor requires show, episode, video and segments and
 * checks them in field order; advertisingId alone may be null. equals and hashCode walk all five
 * fields in that same order, so two models match only when every field matches.
 */
package nz.co.minonia.common.model;

import com.brightcove.player.model.Video;

import java.util.List;

final class AutoValue_EpisodeVideoModel extends EpisodeVideoModel {

  private final Show show;
  private final Episode episode;
  private final Video video;
  private final List<String> segments;
  private final AdvertisingId advertisingId;

  public AutoValue_EpisodeVideoModel(
      Show show,
      Episode episode,
      Video video,
      List<String> segments,
      AdvertisingId advertisingId) {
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
    if (segments == null) {
      throw new NullPointerException("Null segments");
    }
    // The list is kept by reference, so if a caller later changes it, segments(), equals and
    // hashCode all see the change.
    this.segments = segments;
    // Unlike the other fields, this one has no null check, so advertisingId() can return null.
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
  public List<String> segments() {
    return segments;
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
    if (o instanceof EpisodeVideoModel) {
      EpisodeVideoModel that = (EpisodeVideoModel) o;
      // Segments are compared with List.equals, so element order matters. Two null advertising ids
      // match, but a null and a non-null one do not.
      return (this.show.equals(that.show()))
           && (this.episode.equals(that.episode()))
           && (this.video.equals(that.video()))
           && (this.segments.equals(that.segments()))
           && (this.advertisingId == null ? that.advertisingId() == null : this.advertisingId.equals(that.advertisingId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.show.hashCode();
    h *= 1000003;
    h ^= this.episode.hashCode();
    h *= 1000003;
    h ^= this.video.hashCode();
    h *= 1000003;
    h ^= this.segments.hashCode();
    h *= 1000003;
    // A null advertising id contributes 0 to the hash.
    h ^= (this.advertisingId == null) ? 0 : this.advertisingId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "EpisodeVideoModel{"
        + "show=" + show + ", "
        + "episode=" + episode + ", "
        + "video=" + video + ", "
        + "segments=" + segments + ", "
        + "advertisingId=" + advertisingId
        + "}";
  }

}
