/*
 * Holds one required video id string as an immutable value. A Parcelable subclass adds parceling,
 * while this class supplies the accessor, equality, hashing and text form, all based on that
 * single string.
 */
package nz.co.minonia.common.model;

abstract class $AutoValue_BroadcastMediaModelId extends BroadcastMediaModelId {

  private final String brightcoveVideoId;

  public $AutoValue_BroadcastMediaModelId(
      String brightcoveVideoId) {
    // A null id is rejected here, so equals and hashCode can dereference the field without null
    // checks.
    if (brightcoveVideoId == null) {
      throw new NullPointerException("Null brightcoveVideoId");
    }
    this.brightcoveVideoId = brightcoveVideoId;
  }

  @Override
  public String brightcoveVideoId() {
    return brightcoveVideoId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BroadcastMediaModelId with an equal id string matches, whatever its concrete subclass.
    if (o instanceof BroadcastMediaModelId) {
      BroadcastMediaModelId that = (BroadcastMediaModelId) o;
      return (this.brightcoveVideoId.equals(that.brightcoveVideoId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // For id "a" (hashCode 97), h becomes 1000003 ^ 97 = 999970.
    h ^= this.brightcoveVideoId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BroadcastMediaModelId{"
        + "brightcoveVideoId=" + brightcoveVideoId
        + "}";
  }

}
