/*
 * Immutable advertising id value that pairs a required id string with a flag. Equality compares
 * both, and the hash folds in each one in order.
 */
package nz.co.minonia.common.model;

final class AutoValue_AdvertisingId extends AdvertisingId {

  private final String adId;
  private final boolean isLat;

  public AutoValue_AdvertisingId(
      String adId,
      boolean isLat) {
    if (adId == null) {
      throw new NullPointerException("Null adId");
    }
    this.adId = adId;
    this.isLat = isLat;
  }

  @Override
  public String adId() {
    return adId;
  }

  @Override
  public boolean isLat() {
    return isLat;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdvertisingId) {
      AdvertisingId that = (AdvertisingId) o;
      // Two values differ when their flags differ, even if the id strings match.
      return (this.adId.equals(that.adId()))
           && (this.isLat == that.isLat());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.adId.hashCode();
    h *= 1000003;
    // The flag contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h ^= this.isLat ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "AdvertisingId{"
        + "adId=" + adId + ", "
        + "isLat=" + isLat
        + "}";
  }

}
