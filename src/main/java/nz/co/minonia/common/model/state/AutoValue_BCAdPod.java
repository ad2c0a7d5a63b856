/*
 * Holds an immutable ad pod record: a relative start position, absolute start and end positions, a
 * duration, an index and a watched flag. All six values are primitives passed to a public
 * constructor, with no builder and no checks, so no field can be null. equals accepts any BCAdPod
 * and compares every field through its accessors, and hashCode mixes the same six fields in the
 * same order.
 */
package nz.co.minonia.common.model.state;

final class AutoValue_BCAdPod extends BCAdPod {

  private final long relativeStartPosition;
  private final long absoluteStartPosition;
  private final long absoluteEndPosition;
  private final long duration;
  private final int index;
  private final boolean watched;

  /**
   * Stores the values exactly as given; nothing checks that duration matches the start and end
   * positions or that the index is non-negative.
   */
  public AutoValue_BCAdPod(
      long relativeStartPosition,
      long absoluteStartPosition,
      long absoluteEndPosition,
      long duration,
      int index,
      boolean watched) {
    this.relativeStartPosition = relativeStartPosition;
    this.absoluteStartPosition = absoluteStartPosition;
    this.absoluteEndPosition = absoluteEndPosition;
    this.duration = duration;
    this.index = index;
    this.watched = watched;
  }

  @Override
  public long relativeStartPosition() {
    return relativeStartPosition;
  }

  @Override
  public long absoluteStartPosition() {
    return absoluteStartPosition;
  }

  @Override
  public long absoluteEndPosition() {
    return absoluteEndPosition;
  }

  @Override
  public long duration() {
    return duration;
  }

  @Override
  public int index() {
    return index;
  }

  @Override
  public boolean watched() {
    return watched;
  }

  @Override
  public String toString() {
    return "BCAdPod{"
        + "relativeStartPosition=" + relativeStartPosition + ", "
        + "absoluteStartPosition=" + absoluteStartPosition + ", "
        + "absoluteEndPosition=" + absoluteEndPosition + ", "
        + "duration=" + duration + ", "
        + "index=" + index + ", "
        + "watched=" + watched
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BCAdPod) {
      BCAdPod that = (BCAdPod) o;
      return (this.relativeStartPosition == that.relativeStartPosition())
           && (this.absoluteStartPosition == that.absoluteStartPosition())
           && (this.absoluteEndPosition == that.absoluteEndPosition())
           && (this.duration == that.duration())
           && (this.index == that.index())
           && (this.watched == that.watched());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each long is folded to 32 bits by XORing its high half into its low half before it is mixed
    // in.
    h ^= (this.relativeStartPosition >>> 32) ^ this.relativeStartPosition;
    h *= 1000003;
    h ^= (this.absoluteStartPosition >>> 32) ^ this.absoluteStartPosition;
    h *= 1000003;
    h ^= (this.absoluteEndPosition >>> 32) ^ this.absoluteEndPosition;
    h *= 1000003;
    h ^= (this.duration >>> 32) ^ this.duration;
    h *= 1000003;
    h ^= this.index;
    h *= 1000003;
    // The flag contributes 1231 for true and 1237 for false, the same constants that
    // Boolean.hashCode uses.
    h ^= this.watched ? 1231 : 1237;
    return h;
  }

}
