/*
 * Immutable value implementation of BroadcastMediaModel holding a video and a channel, with
 * equality, hash and text form built from both fields. The constructor rejects null for either, so
 * the other methods use them without checks.
 */
package nz.co.valralor.vod.models;

import com.brightcove.player.model.Video;

final class AutoValue_BroadcastMediaModel extends BroadcastMediaModel {

  private final Video video;
  private final LiveTv liveTv;

  AutoValue_BroadcastMediaModel(
      Video video,
      LiveTv liveTv) {
    if (video == null) {
      throw new NullPointerException("Null video");
    }
    this.video = video;
    if (liveTv == null) {
      throw new NullPointerException("Null liveTv");
    }
    this.liveTv = liveTv;
  }

  @Override
  public Video video() {
    return video;
  }

  @Override
  public LiveTv liveTv() {
    return liveTv;
  }

  @Override
  public String toString() {
    return "BroadcastMediaModel{"
         + "video=" + video + ", "
         + "liveTv=" + liveTv
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BroadcastMediaModel and compares through its accessors, so another
    // implementation with equal fields also compares equal.
    if (o instanceof BroadcastMediaModel) {
      BroadcastMediaModel that = (BroadcastMediaModel) o;
      return (this.video.equals(that.video()))
           && (this.liveTv.equals(that.liveTv()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying the running hash by 1000003 and XOR-ing the field's
    // hash, so field order affects the result.
    h *= 1000003;
    h ^= this.video.hashCode();
    h *= 1000003;
    h ^= this.liveTv.hashCode();
    return h;
  }

}
