/*
 * Holds one immutable snapshot of media playback: the playback state, the current item and its
 * identifier, the current ad break and cue points, captions, position, duration and timestamp,
 * casting session details, pending resume requests, up-next choices and a triggered event.
 * Instances come only from the nested Builder. The Builder either starts empty or is seeded from
 * an existing snapshot by toBuilder, and its actualBuild checks the seven required values before
 * calling the private constructor. equals and hashCode cover all twenty-two fields, so two
 * snapshots match only if every field does, the timestamp included.
 */
package nz.co.minonia.common.model.state;

import app.ads.Clock;

import java.util.List;

import nz.co.minonia.common.model.MediaModel;
import nz.co.minonia.common.model.MediaModelIdentifier;
import nz.co.minonia.common.model.event.Event;

/**
 * Final and package-private, so code in other packages works only through the MediaState type;
 * every value is set once in the constructor and never changes afterwards.
 */
final class AutoValue_MediaState extends MediaState
{

  /**
   * clock, playbackState, cuePoints and availableCaptions are never null in a built instance,
   * because both their builder setters and actualBuild reject null; equals and hashCode rely on
   * this and call methods on them without a null check.
   */
  private final Clock clock;
  private final PlaybackState playbackState;
  private final MediaModelIdentifier currentPlayingModelId;
  private final MediaModel currentPlayingMedia;
  private final AdBreak currentAdBreak;
  private final List<BCAdPod> cuePoints;
  private final String castSelectedCaptionId;
  private final List<Caption> availableCaptions;
  private final UpcomingVideo upcomingVideo;
  /**
   * The three position and time values are primitive longs here, while the builder keeps them
   * boxed to detect when they were never set; nothing checks relativePositionMs against
   * durationMs, so any pair of long values is stored.
   */
  private final long relativePositionMs;
  private final long durationMs;
  /**
   * timestampMs takes part in equals and hashCode, so two snapshots that differ only in this value
   * are unequal.
   */
  private final long timestampMs;
  /**
   * Unlike timestampMs this is a boxed Long and may be null, since the builder treats it as
   * optional.
   */
  private final Long localPlayerLastDetachTimestampMs;
  /**
   * Each of the three pending resume values is optional and may be null; equals and hashCode treat
   * two nulls as matching.
   */
  private final PendingResume pendingResumeOnPlay;
  private final PendingResume pendingResumeOnAdBreakCompleted;
  private final PendingResume pendingResumeOnSeek;
  private final String castingSessionId;
  private final String castingDeviceName;
  private final MediaState.NextUpEnum upNextOrRecommended;
  private final String showComingFrom;
  private final MediaState.NextUpAction comingFromAction;
  private final Event triggeredEvent;

  /**
   * Called only from Builder.actualBuild, which has already checked the required values;
   * references such as the two lists are stored as passed, not copied.
   */
  private AutoValue_MediaState(
      Clock clock,
      PlaybackState playbackState,
      MediaModelIdentifier currentPlayingModelId,
      MediaModel currentPlayingMedia,
      AdBreak currentAdBreak,
      List<BCAdPod> cuePoints,
      String castSelectedCaptionId,
      List<Caption> availableCaptions,
      UpcomingVideo upcomingVideo,
      long relativePositionMs,
      long durationMs,
      long timestampMs,
      Long localPlayerLastDetachTimestampMs,
      PendingResume pendingResumeOnPlay,
      PendingResume pendingResumeOnAdBreakCompleted,
      PendingResume pendingResumeOnSeek,
      String castingSessionId,
      String castingDeviceName,
      MediaState.NextUpEnum upNextOrRecommended,
      String showComingFrom,
      MediaState.NextUpAction comingFromAction,
      Event triggeredEvent)
  {
    this.clock = clock;
    this.playbackState = playbackState;
    this.currentPlayingModelId = currentPlayingModelId;
    this.currentPlayingMedia = currentPlayingMedia;
    this.currentAdBreak = currentAdBreak;
    this.cuePoints = cuePoints;
    this.castSelectedCaptionId = castSelectedCaptionId;
    this.availableCaptions = availableCaptions;
    this.upcomingVideo = upcomingVideo;
    this.relativePositionMs = relativePositionMs;
    this.durationMs = durationMs;
    this.timestampMs = timestampMs;
    this.localPlayerLastDetachTimestampMs = localPlayerLastDetachTimestampMs;
    this.pendingResumeOnPlay = pendingResumeOnPlay;
    this.pendingResumeOnAdBreakCompleted = pendingResumeOnAdBreakCompleted;
    this.pendingResumeOnSeek = pendingResumeOnSeek;
    this.castingSessionId = castingSessionId;
    this.castingDeviceName = castingDeviceName;
    this.upNextOrRecommended = upNextOrRecommended;
    this.showComingFrom = showComingFrom;
    this.comingFromAction = comingFromAction;
    this.triggeredEvent = triggeredEvent;
  }

  @Override
  public List<Caption> availableCaptions()
  {
    return availableCaptions;
  }

  @Override
  public String castSelectedCaptionId()
  {
    return castSelectedCaptionId;
  }

  @Override
  public String castingDeviceName()
  {
    return castingDeviceName;
  }

  @Override
  public String castingSessionId()
  {
    return castingSessionId;
  }

  @Override
  public Clock clock()
  {
    return clock;
  }

  @Override
  public MediaState.NextUpAction comingFromAction()
  {
    return comingFromAction;
  }

  @Override
  public List<BCAdPod> cuePoints()
  {
    return cuePoints;
  }

  @Override
  public AdBreak currentAdBreak()
  {
    return currentAdBreak;
  }

  @Override
  public MediaModel currentPlayingMedia()
  {
    return currentPlayingMedia;
  }

  @Override
  public MediaModelIdentifier currentPlayingModelId()
  {
    return currentPlayingModelId;
  }

  @Override
  public long durationMs()
  {
    return durationMs;
  }

  /**
   * Accepts any MediaState, not only this class, and reads the other side through its accessors.
   * Required fields are compared with equals directly, nullable ones so that null matches only
   * null, and the three longs with ==.
   */
  @Override
  public boolean equals(Object o)
  {
    // The same object is equal without walking the fields.
    if (o == this)
    {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through to false.
    if (o instanceof MediaState)
    {
      MediaState that = (MediaState) o;
      // The && chain stops at the first field that differs; any field added to the class must be
      // added here and to hashCode together, or equal objects could hash differently.
      return (this.clock.equals(that.clock()))
          && (this.playbackState.equals(that.playbackState()))
          && ((this.currentPlayingModelId == null) ? (that.currentPlayingModelId() == null) : this.currentPlayingModelId.equals(that.currentPlayingModelId()))
          && ((this.currentPlayingMedia == null) ? (that.currentPlayingMedia() == null) : this.currentPlayingMedia.equals(that.currentPlayingMedia()))
          && ((this.currentAdBreak == null) ? (that.currentAdBreak() == null) : this.currentAdBreak.equals(that.currentAdBreak()))
          && (this.cuePoints.equals(that.cuePoints()))
          && ((this.castSelectedCaptionId == null) ? (that.castSelectedCaptionId() == null) : this.castSelectedCaptionId.equals(that.castSelectedCaptionId()))
          && (this.availableCaptions.equals(that.availableCaptions()))
          && ((this.upcomingVideo == null) ? (that.upcomingVideo() == null) : this.upcomingVideo.equals(that.upcomingVideo()))
          && (this.relativePositionMs == that.relativePositionMs())
          && (this.durationMs == that.durationMs())
          && (this.timestampMs == that.timestampMs())
          && ((this.localPlayerLastDetachTimestampMs == null) ? (that.localPlayerLastDetachTimestampMs() == null) : this.localPlayerLastDetachTimestampMs.equals(that.localPlayerLastDetachTimestampMs()))
          && ((this.pendingResumeOnPlay == null) ? (that.pendingResumeOnPlay() == null) : this.pendingResumeOnPlay.equals(that.pendingResumeOnPlay()))
          && ((this.pendingResumeOnAdBreakCompleted == null) ? (that.pendingResumeOnAdBreakCompleted() == null) : this.pendingResumeOnAdBreakCompleted.equals(that.pendingResumeOnAdBreakCompleted()))
          && ((this.pendingResumeOnSeek == null) ? (that.pendingResumeOnSeek() == null) : this.pendingResumeOnSeek.equals(that.pendingResumeOnSeek()))
          && ((this.castingSessionId == null) ? (that.castingSessionId() == null) : this.castingSessionId.equals(that.castingSessionId()))
          && ((this.castingDeviceName == null) ? (that.castingDeviceName() == null) : this.castingDeviceName.equals(that.castingDeviceName()))
          && ((this.upNextOrRecommended == null) ? (that.upNextOrRecommended() == null) : this.upNextOrRecommended.equals(that.upNextOrRecommended()))
          && ((this.showComingFrom == null) ? (that.showComingFrom() == null) : this.showComingFrom.equals(that.showComingFrom()))
          && ((this.comingFromAction == null) ? (that.comingFromAction() == null) : this.comingFromAction.equals(that.comingFromAction()))
          && ((this.triggeredEvent == null) ? (that.triggeredEvent() == null) : this.triggeredEvent.equals(that.triggeredEvent()));
    }
    return false;
  }

  /**
   * Keeps hashCode consistent with equals by folding in the same fields: for each one h is
   * multiplied by 1000003 and then XORed with the field's hash, and a null field contributes 0.
   * Overflow simply wraps. Starting from h = 1, the first multiply gives 1000003, which is then
   * XORed with the clock's hash.
   */
  @Override
  public int hashCode()
  {
    int h = 1;
    h *= 1000003;
    h ^= this.clock.hashCode();
    h *= 1000003;
    h ^= this.playbackState.hashCode();
    h *= 1000003;
    h ^= (this.currentPlayingModelId == null) ? 0 : this.currentPlayingModelId.hashCode();
    h *= 1000003;
    h ^= (this.currentPlayingMedia == null) ? 0 : this.currentPlayingMedia.hashCode();
    h *= 1000003;
    h ^= (this.currentAdBreak == null) ? 0 : this.currentAdBreak.hashCode();
    h *= 1000003;
    // List hashes depend on element order, so the same cue points in another order give a
    // different hash and also fail equals.
    h ^= this.cuePoints.hashCode();
    h *= 1000003;
    h ^= (this.castSelectedCaptionId == null) ? 0 : this.castSelectedCaptionId.hashCode();
    h *= 1000003;
    h ^= this.availableCaptions.hashCode();
    h *= 1000003;
    h ^= (this.upcomingVideo == null) ? 0 : this.upcomingVideo.hashCode();
    h *= 1000003;
    // A long is folded into 32 bits by XORing its high half into its low half, and the compound ^=
    // narrows the result back to int. For relativePositionMs = 4294967297 (2^32 + 1), x >>> 32 is
    // 1 and 1 ^ x is 4294967296, whose low 32 bits are 0, so this step adds nothing after the
    // multiply.
    h ^= (this.relativePositionMs >>> 32) ^ this.relativePositionMs;
    h *= 1000003;
    h ^= (this.durationMs >>> 32) ^ this.durationMs;
    h *= 1000003;
    h ^= (this.timestampMs >>> 32) ^ this.timestampMs;
    h *= 1000003;
    h ^= (this.localPlayerLastDetachTimestampMs == null) ? 0 : this.localPlayerLastDetachTimestampMs.hashCode();
    h *= 1000003;
    h ^= (this.pendingResumeOnPlay == null) ? 0 : this.pendingResumeOnPlay.hashCode();
    h *= 1000003;
    h ^= (this.pendingResumeOnAdBreakCompleted == null) ? 0 : this.pendingResumeOnAdBreakCompleted.hashCode();
    h *= 1000003;
    h ^= (this.pendingResumeOnSeek == null) ? 0 : this.pendingResumeOnSeek.hashCode();
    h *= 1000003;
    h ^= (this.castingSessionId == null) ? 0 : this.castingSessionId.hashCode();
    h *= 1000003;
    h ^= (this.castingDeviceName == null) ? 0 : this.castingDeviceName.hashCode();
    h *= 1000003;
    h ^= (this.upNextOrRecommended == null) ? 0 : this.upNextOrRecommended.hashCode();
    h *= 1000003;
    h ^= (this.showComingFrom == null) ? 0 : this.showComingFrom.hashCode();
    h *= 1000003;
    h ^= (this.comingFromAction == null) ? 0 : this.comingFromAction.hashCode();
    h *= 1000003;
    h ^= (this.triggeredEvent == null) ? 0 : this.triggeredEvent.hashCode();
    return h;
  }

  /**
   * May be null, so unboxing the result to long without a check throws NullPointerException.
   */
  @Override
  public Long localPlayerLastDetachTimestampMs()
  {
    return localPlayerLastDetachTimestampMs;
  }

  @Override
  public PendingResume pendingResumeOnAdBreakCompleted()
  {
    return pendingResumeOnAdBreakCompleted;
  }

  @Override
  public PendingResume pendingResumeOnPlay()
  {
    return pendingResumeOnPlay;
  }

  @Override
  public PendingResume pendingResumeOnSeek()
  {
    return pendingResumeOnSeek;
  }

  @Override
  public PlaybackState playbackState()
  {
    return playbackState;
  }

  @Override
  public long relativePositionMs()
  {
    return relativePositionMs;
  }

  @Override
  public String showComingFrom()
  {
    return showComingFrom;
  }

  @Override
  public long timestampMs()
  {
    return timestampMs;
  }

  /**
   * The new builder starts with every value of this snapshot, so setting a few fields and calling
   * actualBuild yields a modified copy while this instance stays as it is; the builder refers to
   * the same list objects.
   */
  @Override
  public MediaState.Builder toBuilder()
  {
    return new AutoValue_MediaState.Builder(this);
  }

  /**
   * Prints every field in declaration order; null fields print as "null", and the lists print
   * through their own toString.
   */
  @Override
  public String toString()
  {
    return "MediaState{"
        + "clock=" + clock + ", "
        + "playbackState=" + playbackState + ", "
        + "currentPlayingModelId=" + currentPlayingModelId + ", "
        + "currentPlayingMedia=" + currentPlayingMedia + ", "
        + "currentAdBreak=" + currentAdBreak + ", "
        + "cuePoints=" + cuePoints + ", "
        + "castSelectedCaptionId=" + castSelectedCaptionId + ", "
        + "availableCaptions=" + availableCaptions + ", "
        + "upcomingVideo=" + upcomingVideo + ", "
        + "relativePositionMs=" + relativePositionMs + ", "
        + "durationMs=" + durationMs + ", "
        + "timestampMs=" + timestampMs + ", "
        + "localPlayerLastDetachTimestampMs=" + localPlayerLastDetachTimestampMs + ", "
        + "pendingResumeOnPlay=" + pendingResumeOnPlay + ", "
        + "pendingResumeOnAdBreakCompleted=" + pendingResumeOnAdBreakCompleted + ", "
        + "pendingResumeOnSeek=" + pendingResumeOnSeek + ", "
        + "castingSessionId=" + castingSessionId + ", "
        + "castingDeviceName=" + castingDeviceName + ", "
        + "upNextOrRecommended=" + upNextOrRecommended + ", "
        + "showComingFrom=" + showComingFrom + ", "
        + "comingFromAction=" + comingFromAction + ", "
        + "triggeredEvent=" + triggeredEvent
        + "}";
  }

  @Override
  public Event triggeredEvent()
  {
    return triggeredEvent;
  }

  @Override
  public MediaState.NextUpEnum upNextOrRecommended()
  {
    return upNextOrRecommended;
  }

  @Override
  public UpcomingVideo upcomingVideo()
  {
    return upcomingVideo;
  }

  /**
   * A mutable builder in which a null field counts as unset; the public no-argument constructor
   * starts with all of them unset. A builder can be reused, because each actualBuild call makes a
   * new instance from the values set so far.
   */
  public static final class Builder extends MediaState.Builder
  {
    private Clock clock;
    private PlaybackState playbackState;
    private MediaModelIdentifier currentPlayingModelId;
    private MediaModel currentPlayingMedia;
    private AdBreak currentAdBreak;
    private List<BCAdPod> cuePoints;
    private String castSelectedCaptionId;
    private List<Caption> availableCaptions;
    private UpcomingVideo upcomingVideo;
    /**
     * Boxed so that null can mean "never set"; their setters take a primitive long and autobox it,
     * so once set these three cannot be unset again.
     */
    private Long relativePositionMs;
    private Long durationMs;
    private Long timestampMs;
    private Long localPlayerLastDetachTimestampMs;
    private PendingResume pendingResumeOnPlay;
    private PendingResume pendingResumeOnAdBreakCompleted;
    private PendingResume pendingResumeOnSeek;
    private String castingSessionId;
    private String castingDeviceName;
    private MediaState.NextUpEnum upNextOrRecommended;
    private String showComingFrom;
    private MediaState.NextUpAction comingFromAction;
    private Event triggeredEvent;

    public Builder()
    {
    }

    /**
     * Reached only through toBuilder. The three long accessors autobox here, so a seeded builder
     * already holds every required value and can build at once.
     */
    private Builder(MediaState source)
    {
      this.clock = source.clock();
      this.playbackState = source.playbackState();
      this.currentPlayingModelId = source.currentPlayingModelId();
      this.currentPlayingMedia = source.currentPlayingMedia();
      this.currentAdBreak = source.currentAdBreak();
      this.cuePoints = source.cuePoints();
      this.castSelectedCaptionId = source.castSelectedCaptionId();
      this.availableCaptions = source.availableCaptions();
      this.upcomingVideo = source.upcomingVideo();
      this.relativePositionMs = source.relativePositionMs();
      this.durationMs = source.durationMs();
      this.timestampMs = source.timestampMs();
      this.localPlayerLastDetachTimestampMs = source.localPlayerLastDetachTimestampMs();
      this.pendingResumeOnPlay = source.pendingResumeOnPlay();
      this.pendingResumeOnAdBreakCompleted = source.pendingResumeOnAdBreakCompleted();
      this.pendingResumeOnSeek = source.pendingResumeOnSeek();
      this.castingSessionId = source.castingSessionId();
      this.castingDeviceName = source.castingDeviceName();
      this.upNextOrRecommended = source.upNextOrRecommended();
      this.showComingFrom = source.showComingFrom();
      this.comingFromAction = source.comingFromAction();
      this.triggeredEvent = source.triggeredEvent();
    }

    /**
     * Checks all seven required values first and, if any are missing, names every missing one in a
     * single exception rather than stopping at the first. For example, a new Builder with only
     * clock and playbackState set throws "Missing required properties: cuePoints availableCaptions
     * relativePositionMs durationMs timestampMs".
     */
    @Override
    public MediaState actualBuild()
    {
      if (this.clock == null ||
          this.playbackState == null ||
          this.cuePoints == null ||
          this.availableCaptions == null ||
          this.relativePositionMs == null ||
          this.durationMs == null ||
          this.timestampMs == null)
      {
        // Each name is appended with a leading space, which separates it from the colon in the
        // message and from the previous name.
        StringBuilder missing = new StringBuilder();
        if (this.clock == null)
        {
          missing.append(" clock");
        }
        if (this.playbackState == null)
        {
          missing.append(" playbackState");
        }
        if (this.cuePoints == null)
        {
          missing.append(" cuePoints");
        }
        if (this.availableCaptions == null)
        {
          missing.append(" availableCaptions");
        }
        if (this.relativePositionMs == null)
        {
          missing.append(" relativePositionMs");
        }
        if (this.durationMs == null)
        {
          missing.append(" durationMs");
        }
        if (this.timestampMs == null)
        {
          missing.append(" timestampMs");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The three boxed longs unbox here, which cannot throw because the check above proved them
      // non-null.
      return new AutoValue_MediaState(
          this.clock,
          this.playbackState,
          this.currentPlayingModelId,
          this.currentPlayingMedia,
          this.currentAdBreak,
          this.cuePoints,
          this.castSelectedCaptionId,
          this.availableCaptions,
          this.upcomingVideo,
          this.relativePositionMs,
          this.durationMs,
          this.timestampMs,
          this.localPlayerLastDetachTimestampMs,
          this.pendingResumeOnPlay,
          this.pendingResumeOnAdBreakCompleted,
          this.pendingResumeOnSeek,
          this.castingSessionId,
          this.castingDeviceName,
          this.upNextOrRecommended,
          this.showComingFrom,
          this.comingFromAction,
          this.triggeredEvent);
    }

    /**
     * Required list: null is rejected at once with NullPointerException, so the error shows at the
     * call that passed it rather than later in actualBuild. An empty list is accepted.
     */
    @Override
    public MediaState.Builder availableCaptions(List<Caption> availableCaptions)
    {
      if (availableCaptions == null)
      {
        throw new NullPointerException("Null availableCaptions");
      }
      this.availableCaptions = availableCaptions;
      return this;
    }

    /**
     * Optional value: any string, null included, is stored, and null clears a value copied in by
     * toBuilder.
     */
    @Override
    public MediaState.Builder castSelectedCaptionId(String castSelectedCaptionId)
    {
      this.castSelectedCaptionId = castSelectedCaptionId;
      return this;
    }

    @Override
    public MediaState.Builder castingDeviceName(String castingDeviceName)
    {
      this.castingDeviceName = castingDeviceName;
      return this;
    }

    @Override
    public MediaState.Builder castingSessionId(String castingSessionId)
    {
      this.castingSessionId = castingSessionId;
      return this;
    }

    /**
     * Required, so null is rejected here in the same way as the lists.
     */
    @Override
    public MediaState.Builder clock(Clock clock)
    {
      if (clock == null)
      {
        throw new NullPointerException("Null clock");
      }
      this.clock = clock;
      return this;
    }

    @Override
    public MediaState.Builder comingFromAction(MediaState.NextUpAction comingFromAction)
    {
      this.comingFromAction = comingFromAction;
      return this;
    }

    /**
     * Required like availableCaptions: null throws at once, and an empty list is accepted.
     */
    @Override
    public MediaState.Builder cuePoints(List<BCAdPod> cuePoints)
    {
      if (cuePoints == null)
      {
        throw new NullPointerException("Null cuePoints");
      }
      this.cuePoints = cuePoints;
      return this;
    }

    @Override
    public MediaState.Builder currentAdBreak(AdBreak currentAdBreak)
    {
      this.currentAdBreak = currentAdBreak;
      return this;
    }

    @Override
    public MediaState.Builder currentPlayingMedia(MediaModel currentPlayingMedia)
    {
      this.currentPlayingMedia = currentPlayingMedia;
      return this;
    }

    @Override
    public MediaState.Builder currentPlayingModelId(MediaModelIdentifier currentPlayingModelId)
    {
      this.currentPlayingModelId = currentPlayingModelId;
      return this;
    }

    /**
     * No range check: a zero or negative duration is stored as given.
     */
    @Override
    public MediaState.Builder durationMs(long durationMs)
    {
      this.durationMs = durationMs;
      return this;
    }

    /**
     * Takes a boxed Long so that null can clear it, unlike the three primitive setters.
     */
    @Override
    public MediaState.Builder localPlayerLastDetachTimestampMs(Long localPlayerLastDetachTimestampMs)
    {
      this.localPlayerLastDetachTimestampMs = localPlayerLastDetachTimestampMs;
      return this;
    }

    @Override
    public MediaState.Builder pendingResumeOnAdBreakCompleted(PendingResume pendingResumeOnAdBreakCompleted)
    {
      this.pendingResumeOnAdBreakCompleted = pendingResumeOnAdBreakCompleted;
      return this;
    }

    @Override
    public MediaState.Builder pendingResumeOnPlay(PendingResume pendingResumeOnPlay)
    {
      this.pendingResumeOnPlay = pendingResumeOnPlay;
      return this;
    }

    @Override
    public MediaState.Builder pendingResumeOnSeek(PendingResume pendingResumeOnSeek)
    {
      this.pendingResumeOnSeek = pendingResumeOnSeek;
      return this;
    }

    /**
     * Required, so null throws here rather than in actualBuild.
     */
    @Override
    public MediaState.Builder playbackState(PlaybackState playbackState)
    {
      if (playbackState == null)
      {
        throw new NullPointerException("Null playbackState");
      }
      this.playbackState = playbackState;
      return this;
    }

    /**
     * Not compared with durationMs, so a position past the end is accepted.
     */
    @Override
    public MediaState.Builder relativePositionMs(long relativePositionMs)
    {
      this.relativePositionMs = relativePositionMs;
      return this;
    }

    @Override
    public MediaState.Builder showComingFrom(String showComingFrom)
    {
      this.showComingFrom = showComingFrom;
      return this;
    }

    /**
     * Must be called at least once before actualBuild on a fresh builder, since there is no
     * default.
     */
    @Override
    public MediaState.Builder timestampMs(long timestampMs)
    {
      this.timestampMs = timestampMs;
      return this;
    }

    @Override
    public MediaState.Builder triggeredEvent(Event triggeredEvent)
    {
      this.triggeredEvent = triggeredEvent;
      return this;
    }

    @Override
    public MediaState.Builder upNextOrRecommended(MediaState.NextUpEnum upNextOrRecommended)
    {
      this.upNextOrRecommended = upNextOrRecommended;
      return this;
    }

    @Override
    public MediaState.Builder upcomingVideo(UpcomingVideo upcomingVideo)
    {
      this.upcomingVideo = upcomingVideo;
      return this;
    }

  }

}
