/*
 * Immutable pair of a show id and a video id, both required. Equality and hashing combine the two
 * strings in declaration order, and a Parcelable subclass adds parceling on top.
 */
package nz.co.minonia.common.model;

abstract class $AutoValue_EpisodeVideoModelId extends EpisodeVideoModelId {

  private final String showId;
  private final String videoId;

  public $AutoValue_EpisodeVideoModelId(
      String showId,
      String videoId) {
    // Both ids are checked in the constructor, so equals and hashCode never meet null.
    if (showId == null) {
      throw new NullPointerException("Null showId");
    }
    this.showId = showId;
    if (videoId == null) {
      throw new NullPointerException("Null videoId");
    }
    this.videoId = videoId;
  }

  @Override
  public String showId() {
    return showId;
  }

  @Override
  public String videoId() {
    return videoId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EpisodeVideoModelId) {
      EpisodeVideoModelId that = (EpisodeVideoModelId) o;
      return (this.showId.equals(that.showId()))
           && (this.videoId.equals(that.videoId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.showId.hashCode();
    // Each step multiplies by 1000003 and then XORs in the next field's hash, so swapping showId
    // and videoId generally changes the hash.
    h *= 1000003;
    h ^= this.videoId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "EpisodeVideoModelId{"
        + "showId=" + showId + ", "
        + "videoId=" + videoId
        + "}";
  }

}
