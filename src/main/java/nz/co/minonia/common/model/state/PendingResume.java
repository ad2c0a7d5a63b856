package nz.co.minonia.common.model.state;

/**
 * A position to seek to once playback allows it, and whether ads before it are skipped.
 */
public abstract class PendingResume {

  public static PendingResume create(long positionMs, boolean skipAds) {
    return new AutoValue_PendingResume(positionMs, skipAds);
  }

  public abstract long positionMs();

  public abstract boolean skipAds();
}
