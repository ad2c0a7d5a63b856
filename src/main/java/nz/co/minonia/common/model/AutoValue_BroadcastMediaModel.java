/*
 * Immutable bundle of a player Video, an optional Episode, a LiveTv and an ad parameter string.
 * The constructor enforces non-null for every field except episode. equals, hashCode and toString
 * all walk the four fields in the same order.
 */
package nz.co.minonia.common.model;

import com.brightcove.player.model.Video;

final class AutoValue_BroadcastMediaModel extends BroadcastMediaModel {

  private final Video video;
  private final Episode episode;
  private final LiveTv liveTv;
  private final String adParamsString;

  public AutoValue_BroadcastMediaModel(
      Video video,
      Episode episode,
      LiveTv liveTv,
      String adParamsString) {
    if (video == null) {
      throw new NullPointerException("Null video");
    }
    this.video = video;
    // Episode is stored without a check, so episode() can return null.
    this.episode = episode;
    if (liveTv == null) {
      throw new NullPointerException("Null liveTv");
    }
    this.liveTv = liveTv;
    if (adParamsString == null) {
      throw new NullPointerException("Null adParamsString");
    }
    this.adParamsString = adParamsString;
  }

  @Override
  public Video video() {
    return video;
  }

  @Override
  public Episode episode() {
    return episode;
  }

  @Override
  public LiveTv liveTv() {
    return liveTv;
  }

  @Override
  public String adParamsString() {
    return adParamsString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BroadcastMediaModel) {
      BroadcastMediaModel that = (BroadcastMediaModel) o;
      // Only episode needs a null-safe comparison, since the other three fields were checked in
      // the constructor. Two missing episodes compare equal.
      return (this.video.equals(that.video()))
           && (this.episode == null ? that.episode() == null : this.episode.equals(that.episode()))
           && (this.liveTv.equals(that.liveTv()))
           && (this.adParamsString.equals(that.adParamsString()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.video.hashCode();
    h *= 1000003;
    // A null episode contributes 0, which keeps hashing consistent with equals for models without
    // an episode.
    h ^= (this.episode == null) ? 0 : this.episode.hashCode();
    h *= 1000003;
    h ^= this.liveTv.hashCode();
    h *= 1000003;
    h ^= this.adParamsString.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BroadcastMediaModel{"
        + "video=" + video + ", "
        + "episode=" + episode + ", "
        + "liveTv=" + liveTv + ", "
        + "adParamsString=" + adParamsString
        + "}";
  }

}
