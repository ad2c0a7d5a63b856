package nz.co.minonia.common.model.state;

/**
 * The ad break that is playing: how many ads it has, its length and the ad that plays.
 */
public abstract class AdBreak {

  public static Builder builder() {
    return new AutoValue_AdBreak.Builder();
  }

  public abstract Integer adBreakIndex();

  public abstract int numAds();

  public abstract long duration();

  public abstract int currentPlayingAdIndex();

  public abstract CurrentPlayingAd currentPlayingAd();

  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder adBreakIndex(Integer adBreakIndex);

    public abstract Builder numAds(int numAds);

    public abstract Builder duration(long duration);

    public abstract Builder currentPlayingAdIndex(int currentPlayingAdIndex);

    public abstract Builder currentPlayingAd(CurrentPlayingAd currentPlayingAd);

    public abstract AdBreak build();
  }
}
