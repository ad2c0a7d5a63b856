package nz.co.minonia.common.model.state;

import nz.co.minonia.common.model.Episode;

/**
 * What may play after the current media: the show's next episode and a recommendation.
 */
public final class UpcomingVideo {
  private final Episode nextEpisode;
  private final Episode recommendedEpisode;

  private UpcomingVideo(Episode nextEpisode, Episode recommendedEpisode) {
    this.nextEpisode = nextEpisode;
    this.recommendedEpisode = recommendedEpisode;
  }

  public static UpcomingVideo create(Episode nextEpisode, Episode recommendedEpisode) {
    return new UpcomingVideo(nextEpisode, recommendedEpisode);
  }

  public Episode nextEpisode() {
    return nextEpisode;
  }

  public Episode recommendedEpisode() {
    return recommendedEpisode;
  }
}
