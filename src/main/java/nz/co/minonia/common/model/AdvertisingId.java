package nz.co.minonia.common.model;

/**
 * The device's advertising id and whether the user limits ad tracking.
 */
public abstract class AdvertisingId {

  public abstract String adId();

  public abstract boolean isLat();

  public static AdvertisingId create(String adId, boolean isLat) {
    return new AutoValue_AdvertisingId(adId, isLat);
  }
}
