/*
 * Immutable pair of a resume position in milliseconds and a skip-ads flag, compared, hashed and
 * printed by both values.
 */
package nz.co.minonia.common.model.state;

final class AutoValue_PendingResume extends PendingResume {

  private final long positionMs;
  private final boolean skipAds;

  /**
   * Public and unchecked, so any position, negative included, is stored as given.
   */
  public AutoValue_PendingResume(
      long positionMs,
      boolean skipAds) {
    this.positionMs = positionMs;
    this.skipAds = skipAds;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PendingResume) {
      PendingResume that = (PendingResume) o;
      return (this.positionMs == that.positionMs())
           && (this.skipAds == that.skipAds());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long's high 32 bits into its low 32 before the int narrowing.
    h ^= (positionMs >>> 32) ^ positionMs;
    h *= 1000003;
    // 1231 for true and 1237 for false, the same pair Boolean.hashCode uses.
    h ^= skipAds ? 1231 : 1237;
    return h;
  }

  @Override
  public long positionMs() {
    return positionMs;
  }

  @Override
  public boolean skipAds() {
    return skipAds;
  }

  @Override
  public String toString() {
    return "PendingResume{"
         + "positionMs=" + positionMs + ", "
         + "skipAds=" + skipAds
        + "}";
  }

}
