package nz.co.minonia.common.model.state;

import app.ads.Clock;
import app.ads.UptimeClock;

import java.util.Collections;
import java.util.List;

import nz.co.minonia.common.model.MediaModel;
import nz.co.minonia.common.model.MediaModelIdentifier;
import nz.co.minonia.common.model.event.Event;

/**
 * One snapshot of media playback: what plays, where, its ads, captions and what comes next.
 */
public abstract class MediaState {

  /** The last stretch of the content in which up next counts down to the next episode. */
  public static final long COMING_UP_AUTO_PLAY_MILLS = 20_000L;

  /** The recommendation is loaded this long before up next shows. */
  static final long LOAD_RECOMMENDED_AHEAD_MILLS = 10_000L;

  public enum NextUpEnum { UP_NEXT, RECOMMENDED }

  public enum NextUpAction { TAP, COUNTDOWN }

  public static Builder emptyBuilder(Clock clock) {
    return new AutoValue_MediaState.Builder()
        .clock(clock)
        .playbackState(PlaybackState.Idle.INSTANCE)
        .cuePoints(Collections.emptyList())
        .availableCaptions(Collections.emptyList())
        .relativePositionMs(0)
        .durationMs(0)
        .timestampMs(clock.elapsedTime());
  }

  public static Builder emptyBuilder() {
    return emptyBuilder(UptimeClock.INSTANCE);
  }

  public static MediaState empty() {
    return emptyBuilder().build();
  }

  public abstract Clock clock();

  public abstract PlaybackState playbackState();

  public abstract MediaModelIdentifier currentPlayingModelId();

  public abstract MediaModel currentPlayingMedia();

  public abstract AdBreak currentAdBreak();

  public abstract List<BCAdPod> cuePoints();

  public abstract String castSelectedCaptionId();

  public abstract List<Caption> availableCaptions();

  public abstract UpcomingVideo upcomingVideo();

  public abstract long relativePositionMs();

  public abstract long durationMs();

  public abstract long timestampMs();

  public abstract Long localPlayerLastDetachTimestampMs();

  public abstract PendingResume pendingResumeOnPlay();

  public abstract PendingResume pendingResumeOnAdBreakCompleted();

  public abstract PendingResume pendingResumeOnSeek();

  public abstract String castingSessionId();

  public abstract String castingDeviceName();

  public abstract NextUpEnum upNextOrRecommended();

  public abstract String showComingFrom();

  public abstract NextUpAction comingFromAction();

  public abstract Event triggeredEvent();

  public abstract Builder toBuilder();

  public boolean isCasting() {
    return castingSessionId() != null;
  }

  public boolean isPlayingAd() {
    return currentAdBreak() != null;
  }

  public boolean isLoading() {
    PlaybackState state = playbackState();
    return state == PlaybackState.Preparing.INSTANCE
        || state == PlaybackState.WaitingForLocalPlayer.INSTANCE
        || state instanceof PlaybackState.Buffering;
  }

  /** Null while no media is loaded. */
  public Boolean isPlayingLive() {
    MediaModel media = currentPlayingMedia();
    return media == null ? null : media.isLive();
  }

  public boolean isLiveStream() {
    return Boolean.TRUE.equals(isPlayingLive());
  }

  /** On demand: media is loaded and isn't live. */
  public boolean isVoD() {
    return Boolean.FALSE.equals(isPlayingLive());
  }

  public boolean hasPendingResume() {
    return pendingResumeOnPlay() != null || pendingResumeOnAdBreakCompleted() != null
        || pendingResumeOnSeek() != null;
  }

  /** An ad break whose cue point lies after the content's start: a mid- or post-roll. */
  public boolean playingAdOtherThanPreRoll() {
    AdBreak adBreak = currentAdBreak();
    if (adBreak == null || adBreak.adBreakIndex() == null || cuePoints() == null
        || adBreak.adBreakIndex() >= cuePoints().size()) {
      return false;
    }
    return cuePoints().get(adBreak.adBreakIndex()).relativeStartPosition() > 0;
  }

  /**
   * Where content goes on from when it moved from [fromMs] to [toMs]: a move forward over an
   * unwatched ad pod stops at that pod, whose ads play first.
   */
  public long calculateTargetPositionWithAdsEnabled(long fromMs, long toMs) {
    if (cuePoints() != null) {
      for (BCAdPod pod : cuePoints()) {
        if (!pod.watched() && pod.relativeStartPosition() > fromMs
            && pod.relativeStartPosition() < toMs) {
          return pod.relativeStartPosition();
        }
      }
    }
    return toMs;
  }

  /** The content position at [elapsedTimeMs] of the clock: it moves on only while content plays. */
  public long positionAt(long elapsedTimeMs) {
    long position = relativePositionMs();
    if (playbackState() == PlaybackState.Started.INSTANCE && !isPlayingAd()) {
      position += Math.max(0, elapsedTimeMs - timestampMs());
    }
    return durationMs() > 0 ? Math.min(position, durationMs()) : position;
  }

  public long calculateCurrentPositionMs() {
    return positionAt(clock().elapsedTime());
  }

  /** How long until the content ends; unknown durations count as far away. */
  private long remainingAt(long elapsedTimeMs) {
    return durationMs() > 0 ? durationMs() - positionAt(elapsedTimeMs) : Long.MAX_VALUE;
  }

  /** Counts down to 0, the time to load the recommendation; it stays 0 after. */
  public long millsToLoadRecommended(long elapsedTimeMs) {
    long remaining = remainingAt(elapsedTimeMs);
    if (remaining == Long.MAX_VALUE) {
      return remaining;
    }
    return Math.max(0, remaining - COMING_UP_AUTO_PLAY_MILLS - LOAD_RECOMMENDED_AHEAD_MILLS);
  }

  /** Counts down to 0, when the next episode plays at the end of the content. */
  public long millsToPlayNextEpisode(long elapsedTimeMs) {
    return Math.max(0, remainingAt(elapsedTimeMs));
  }

  /** Up next shows over the last stretch of the content when something comes next. */
  public boolean showRecommendedVideo(long elapsedTimeMs) {
    return upcomingVideo() != null && !isPlayingAd()
        && remainingAt(elapsedTimeMs) <= COMING_UP_AUTO_PLAY_MILLS;
  }

  /** The stream counts as watched once it reaches that last stretch. */
  public boolean trackStreamCompletedEvent(long elapsedTimeMs) {
    return currentPlayingMedia() != null && !isPlayingAd()
        && remainingAt(elapsedTimeMs) <= COMING_UP_AUTO_PLAY_MILLS;
  }

  public abstract static class Builder {
    public abstract Builder clock(Clock clock);

    public abstract Builder playbackState(PlaybackState playbackState);

    public abstract Builder currentPlayingModelId(MediaModelIdentifier currentPlayingModelId);

    public abstract Builder currentPlayingMedia(MediaModel currentPlayingMedia);

    public abstract Builder currentAdBreak(AdBreak currentAdBreak);

    public abstract Builder cuePoints(List<BCAdPod> cuePoints);

    public abstract Builder castSelectedCaptionId(String castSelectedCaptionId);

    public abstract Builder availableCaptions(List<Caption> availableCaptions);

    public abstract Builder upcomingVideo(UpcomingVideo upcomingVideo);

    public abstract Builder relativePositionMs(long relativePositionMs);

    public abstract Builder durationMs(long durationMs);

    public abstract Builder timestampMs(long timestampMs);

    public abstract Builder localPlayerLastDetachTimestampMs(Long localPlayerLastDetachTimestampMs);

    public abstract Builder pendingResumeOnPlay(PendingResume pendingResumeOnPlay);

    public abstract Builder pendingResumeOnAdBreakCompleted(PendingResume pendingResume);

    public abstract Builder pendingResumeOnSeek(PendingResume pendingResumeOnSeek);

    public abstract Builder castingSessionId(String castingSessionId);

    public abstract Builder castingDeviceName(String castingDeviceName);

    public abstract Builder upNextOrRecommended(NextUpEnum upNextOrRecommended);

    public abstract Builder showComingFrom(String showComingFrom);

    public abstract Builder comingFromAction(NextUpAction comingFromAction);

    public abstract Builder triggeredEvent(Event triggeredEvent);

    public abstract MediaState actualBuild();

    public Builder withNowAsTimestamp(Clock clock) {
      return timestampMs(clock.elapsedTime());
    }

    public MediaState build() {
      return actualBuild();
    }
  }
}
