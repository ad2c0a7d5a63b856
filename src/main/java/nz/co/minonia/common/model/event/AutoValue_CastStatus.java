/*
 * Holds an immutable snapshot of cast playback: playback state, position and duration in
 * milliseconds, the available captions and selected caption id, and the playing media id and ad
 * break. Callers fill the nested Builder and call build, which rejects a missing playbackState,
 * positionMs, durationMs or availableCaptions and passes every value to the private constructor
 * unchanged. The other three fields may be null, so equals and hashCode treat null as a value of
 * its own, and toString, equals and hashCode read all seven fields.
 */
package nz.co.minonia.common.model.event;

import java.util.List;

import nz.co.minonia.common.model.MediaModelIdentifier;
import nz.co.minonia.common.model.state.AdBreak;
import nz.co.minonia.common.model.state.Caption;
import nz.co.minonia.common.model.state.PlaybackState;

final class AutoValue_CastStatus extends CastStatus {

  private final PlaybackState playbackState;
  private final long positionMs;
  private final long durationMs;
  /**
   * The list reference is stored and returned as given, and equals and hashCode use the list's own
   * equals and hashCode, so changing that list after build changes both results.
   */
  private final List<Caption> availableCaptions;
  /**
   * May be null, as may the next two fields: their setters accept null and build never checks
   * them.
   */
  private final String selectedCaptionId;
  private final MediaModelIdentifier currentPlayingMediaId;
  private final AdBreak currentPlayingAdBreak;

  /**
   * Private, so instances come only from Builder.build, which has already checked the four
   * required values.
   */
  private AutoValue_CastStatus(
      PlaybackState playbackState,
      long positionMs,
      long durationMs,
      List<Caption> availableCaptions,
      String selectedCaptionId,
      MediaModelIdentifier currentPlayingMediaId,
      AdBreak currentPlayingAdBreak) {
    this.playbackState = playbackState;
    this.positionMs = positionMs;
    this.durationMs = durationMs;
    this.availableCaptions = availableCaptions;
    this.selectedCaptionId = selectedCaptionId;
    this.currentPlayingMediaId = currentPlayingMediaId;
    this.currentPlayingAdBreak = currentPlayingAdBreak;
  }

  @Override
  public PlaybackState playbackState() {
    return playbackState;
  }

  @Override
  public long positionMs() {
    return positionMs;
  }

  @Override
  public long durationMs() {
    return durationMs;
  }

  @Override
  public List<Caption> availableCaptions() {
    return availableCaptions;
  }

  @Override
  public String selectedCaptionId() {
    return selectedCaptionId;
  }

  @Override
  public MediaModelIdentifier currentPlayingMediaId() {
    return currentPlayingMediaId;
  }

  @Override
  public AdBreak currentPlayingAdBreak() {
    return currentPlayingAdBreak;
  }

  @Override
  public String toString() {
    return "CastStatus{"
        + "playbackState=" + playbackState + ", "
        + "positionMs=" + positionMs + ", "
        + "durationMs=" + durationMs + ", "
        + "availableCaptions=" + availableCaptions + ", "
        + "selectedCaptionId=" + selectedCaptionId + ", "
        + "currentPlayingMediaId=" + currentPlayingMediaId + ", "
        + "currentPlayingAdBreak=" + currentPlayingAdBreak
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CastStatus can match, not only this class, because the other side's fields are read
    // through its accessors.
    if (o instanceof CastStatus) {
      CastStatus that = (CastStatus) o;
      // playbackState and availableCaptions are dereferenced without null checks because build
      // rejects null for both.
      return (this.playbackState.equals(that.playbackState()))
           && (this.positionMs == that.positionMs())
           && (this.durationMs == that.durationMs())
           && (this.availableCaptions.equals(that.availableCaptions()))
           && ((this.selectedCaptionId == null) ? (that.selectedCaptionId() == null) : this.selectedCaptionId.equals(that.selectedCaptionId()))
           && ((this.currentPlayingMediaId == null) ? (that.currentPlayingMediaId() == null) : this.currentPlayingMediaId.equals(that.currentPlayingMediaId()))
           && ((this.currentPlayingAdBreak == null) ? (that.currentPlayingAdBreak() == null) : this.currentPlayingAdBreak.equals(that.currentPlayingAdBreak()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field, so the order of fields affects
    // the result.
    int h = 1;
    h *= 1000003;
    h ^= this.playbackState.hashCode();
    h *= 1000003;
    // Folds the long into the int by XORing its high half with the whole value; the compound XOR
    // keeps only the low 32 bits, so positionMs 4294967297 gives high half 1 XOR low half 1, which
    // is 0.
    h ^= (this.positionMs >>> 32) ^ this.positionMs;
    h *= 1000003;
    h ^= (this.durationMs >>> 32) ^ this.durationMs;
    h *= 1000003;
    h ^= this.availableCaptions.hashCode();
    h *= 1000003;
    // A null field contributes 0, which matches equals treating two nulls as equal.
    h ^= (selectedCaptionId == null) ? 0 : this.selectedCaptionId.hashCode();
    h *= 1000003;
    h ^= (currentPlayingMediaId == null) ? 0 : this.currentPlayingMediaId.hashCode();
    h *= 1000003;
    h ^= (currentPlayingAdBreak == null) ? 0 : this.currentPlayingAdBreak.hashCode();
    return h;
  }

  public static final class Builder extends CastStatus.Builder {
    private PlaybackState playbackState;
    /**
     * Boxed so that an unset value is null and build can tell it apart from an explicit 0.
     */
    private Long positionMs;
    private Long durationMs;
    private List<Caption> availableCaptions;
    private String selectedCaptionId;
    private MediaModelIdentifier currentPlayingMediaId;
    private AdBreak currentPlayingAdBreak;
    public Builder() {
    }
    @Override
    public CastStatus.Builder playbackState(PlaybackState playbackState) {
      // Fails at the setter rather than at build, so the stack trace points at the call that
      // passed null.
      if (playbackState == null) {
        throw new NullPointerException("Null playbackState");
      }
      this.playbackState = playbackState;
      return this;
    }
    @Override
    public CastStatus.Builder positionMs(long positionMs) {
      this.positionMs = positionMs;
      return this;
    }
    @Override
    public CastStatus.Builder durationMs(long durationMs) {
      this.durationMs = durationMs;
      return this;
    }
    @Override
    public CastStatus.Builder availableCaptions(List<Caption> availableCaptions) {
      if (availableCaptions == null) {
        throw new NullPointerException("Null availableCaptions");
      }
      this.availableCaptions = availableCaptions;
      return this;
    }
    @Override
    public CastStatus.Builder selectedCaptionId(String selectedCaptionId) {
      this.selectedCaptionId = selectedCaptionId;
      return this;
    }
    @Override
    public CastStatus.Builder currentPlayingMediaId(MediaModelIdentifier currentPlayingMediaId) {
      this.currentPlayingMediaId = currentPlayingMediaId;
      return this;
    }
    @Override
    public CastStatus.Builder currentPlayingAdBreak(AdBreak currentPlayingAdBreak) {
      this.currentPlayingAdBreak = currentPlayingAdBreak;
      return this;
    }
    @Override
    public CastStatus build() {
      // Every unset required name is appended, so one exception reports them all; with neither
      // timing set the message ends in " positionMs durationMs".
      String missing = "";
      if (this.playbackState == null) {
        missing += " playbackState";
      }
      if (this.positionMs == null) {
        missing += " positionMs";
      }
      if (this.durationMs == null) {
        missing += " durationMs";
      }
      if (this.availableCaptions == null) {
        missing += " availableCaptions";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed Long fields are unboxed here, which is possible only because the checks above
      // proved them non-null.
      return new AutoValue_CastStatus(
          this.playbackState,
          this.positionMs,
          this.durationMs,
          this.availableCaptions,
          this.selectedCaptionId,
          this.currentPlayingMediaId,
          this.currentPlayingAdBreak);
    }
  }

}
