package nz.co.minonia.common.model.state;

/**
 * One ad pod of the video's timeline: where it starts in the content and in the stitched stream.
 */
public abstract class BCAdPod {

  public static BCAdPod create(long relativeStartPosition, long absoluteStartPosition,
      long absoluteEndPosition, long duration, int index, boolean watched) {
    return new AutoValue_BCAdPod(relativeStartPosition, absoluteStartPosition, absoluteEndPosition,
        duration, index, watched);
  }

  public abstract long relativeStartPosition();

  public abstract long absoluteStartPosition();

  public abstract long absoluteEndPosition();

  public abstract long duration();

  public abstract int index();

  public abstract boolean watched();

  public BCAdPod withWatched(boolean watched) {
    return create(relativeStartPosition(), absoluteStartPosition(), absoluteEndPosition(), duration(),
        index(), watched);
  }
}
