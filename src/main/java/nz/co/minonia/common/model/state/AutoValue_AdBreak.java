/*
 * Holds an immutable ad break: an optional break index, the number of ads, a duration, the index
 * of the ad playing and an optional current ad. The nested Builder collects values, and build
 * requires numAds, duration and currentPlayingAdIndex. toBuilder seeds a fresh Builder from an
 * existing instance, so a caller can change some fields and build a new value while the original
 * stays as it is. equals and hashCode cover all five fields and treat a null adBreakIndex or
 * currentPlayingAd as a value of its own.
 */
package nz.co.minonia.common.model.state;

final class AutoValue_AdBreak extends AdBreak {

  /**
   * Boxed, so an absent break index is null; build does not require it.
   */
  private final Integer adBreakIndex;
  private final int numAds;
  private final long duration;
  private final int currentPlayingAdIndex;
  private final CurrentPlayingAd currentPlayingAd;

  private AutoValue_AdBreak(
      Integer adBreakIndex,
      int numAds,
      long duration,
      int currentPlayingAdIndex,
      CurrentPlayingAd currentPlayingAd) {
    this.adBreakIndex = adBreakIndex;
    this.numAds = numAds;
    this.duration = duration;
    this.currentPlayingAdIndex = currentPlayingAdIndex;
    this.currentPlayingAd = currentPlayingAd;
  }

  @Override
  public Integer adBreakIndex() {
    return adBreakIndex;
  }

  @Override
  public int numAds() {
    return numAds;
  }

  @Override
  public long duration() {
    return duration;
  }

  @Override
  public int currentPlayingAdIndex() {
    return currentPlayingAdIndex;
  }

  @Override
  public CurrentPlayingAd currentPlayingAd() {
    return currentPlayingAd;
  }

  @Override
  public String toString() {
    return "AdBreak{"
        + "adBreakIndex=" + adBreakIndex + ", "
        + "numAds=" + numAds + ", "
        + "duration=" + duration + ", "
        + "currentPlayingAdIndex=" + currentPlayingAdIndex + ", "
        + "currentPlayingAd=" + currentPlayingAd
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdBreak) {
      AdBreak that = (AdBreak) o;
      // adBreakIndex is compared with equals, not ==, so two distinct Integer objects holding the
      // same number still match.
      return ((this.adBreakIndex == null) ? (that.adBreakIndex() == null) : this.adBreakIndex.equals(that.adBreakIndex()))
           && (this.numAds == that.numAds())
           && (this.duration == that.duration())
           && (this.currentPlayingAdIndex == that.currentPlayingAdIndex())
           && ((this.currentPlayingAd == null) ? (that.currentPlayingAd() == null) : this.currentPlayingAd.equals(that.currentPlayingAd()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (adBreakIndex == null) ? 0 : this.adBreakIndex.hashCode();
    h *= 1000003;
    // The int fields are XORed in directly, with no folding.
    h ^= this.numAds;
    h *= 1000003;
    // Folds the 64-bit duration into 32 bits by XORing its high half into the low half.
    h ^= (this.duration >>> 32) ^ this.duration;
    h *= 1000003;
    h ^= this.currentPlayingAdIndex;
    h *= 1000003;
    h ^= (currentPlayingAd == null) ? 0 : this.currentPlayingAd.hashCode();
    return h;
  }

  @Override
  public AdBreak.Builder toBuilder() {
    // The instance itself is unaffected by later setter calls, since the builder keeps its own
    // copies of the field values.
    return new Builder(this);
  }

  public static final class Builder extends AdBreak.Builder {
    private Integer adBreakIndex;
    /**
     * Boxed like the next two fields so that unset is null, which lets build report which required
     * values were never given.
     */
    private Integer numAds;
    private Long duration;
    private Integer currentPlayingAdIndex;
    private CurrentPlayingAd currentPlayingAd;
    public Builder() {
    }
    /**
     * Copies all five values, so a builder from toBuilder passes build's checks without any setter
     * call; the primitives are boxed here.
     */
    private Builder(AdBreak source) {
      this.adBreakIndex = source.adBreakIndex();
      this.numAds = source.numAds();
      this.duration = source.duration();
      this.currentPlayingAdIndex = source.currentPlayingAdIndex();
      this.currentPlayingAd = source.currentPlayingAd();
    }
    @Override
    public AdBreak.Builder adBreakIndex(Integer adBreakIndex) {
      this.adBreakIndex = adBreakIndex;
      return this;
    }
    @Override
    public AdBreak.Builder numAds(int numAds) {
      this.numAds = numAds;
      return this;
    }
    @Override
    public AdBreak.Builder duration(long duration) {
      this.duration = duration;
      return this;
    }
    @Override
    public AdBreak.Builder currentPlayingAdIndex(int currentPlayingAdIndex) {
      this.currentPlayingAdIndex = currentPlayingAdIndex;
      return this;
    }
    @Override
    public AdBreak.Builder currentPlayingAd(CurrentPlayingAd currentPlayingAd) {
      this.currentPlayingAd = currentPlayingAd;
      return this;
    }
    @Override
    public AdBreak build() {
      // A builder with only numAds set throws with the message ending " duration
      // currentPlayingAdIndex".
      String missing = "";
      if (this.numAds == null) {
        missing += " numAds";
      }
      if (this.duration == null) {
        missing += " duration";
      }
      if (this.currentPlayingAdIndex == null) {
        missing += " currentPlayingAdIndex";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The three boxed required values are unboxed for the constructor, which the checks above
      // make possible.
      return new AutoValue_AdBreak(
          this.adBreakIndex,
          this.numAds,
          this.duration,
          this.currentPlayingAdIndex,
          this.currentPlayingAd);
    }
  }

}
