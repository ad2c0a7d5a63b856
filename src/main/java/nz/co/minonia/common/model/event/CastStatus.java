/*
 * Describes what a cast device reports it plays: its playback state, position and duration in
 * milliseconds, caption tracks with the selected one, the media playing and its ad break.
 * Instances are made through the nested Builder, whose setters each return the builder so calls
 * can be chained before build.
 */
package nz.co.minonia.common.model.event;

import java.util.List;

import nz.co.minonia.common.model.MediaModelIdentifier;
import nz.co.minonia.common.model.state.AdBreak;
import nz.co.minonia.common.model.state.Caption;
import nz.co.minonia.common.model.state.PlaybackState;

/**
 * What a cast device reports it plays.
 */
public abstract class CastStatus {

  public abstract PlaybackState playbackState();

  public abstract long positionMs();

  public abstract long durationMs();

  public abstract List<Caption> availableCaptions();

  public abstract String selectedCaptionId();

  public abstract MediaModelIdentifier currentPlayingMediaId();

  public abstract AdBreak currentPlayingAdBreak();

  public abstract static class Builder {
    public abstract Builder playbackState(PlaybackState playbackState);

    public abstract Builder positionMs(long positionMs);

    public abstract Builder durationMs(long durationMs);

    public abstract Builder availableCaptions(List<Caption> availableCaptions);

    public abstract Builder selectedCaptionId(String selectedCaptionId);

    public abstract Builder currentPlayingMediaId(MediaModelIdentifier currentPlayingMediaId);

    public abstract Builder currentPlayingAdBreak(AdBreak currentPlayingAdBreak);

    public abstract CastStatus build();
  }
}
