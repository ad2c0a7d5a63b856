package app.account;

import androidx.core.util.Pair;

import com.google.common.base.Preconditions;

import nz.co.minonia.common.model.AdParams;
import nz.co.minonia.common.model.Episode;

public final class AdRequestFunction implements fe.o_2 {
   public final PlaybackRepository repository;
   public final AdParams adParams;

   public AdRequestFunction(PlaybackRepository repository, AdParams adParams) {
      this.repository = repository;
      this.adParams = adParams;
   }

   @Override
   public final Object apply(Object value) {
      Pair pair = (Pair)value;
      PlaybackRepository repository = this.repository;
      repository.getClass();
      // The incoming pair holds a (show, episode) pair first and the advertising id option second,
      // the layout EpisodeBundler reads.
      Pair showAndEpisode = (Pair)pair.first;
      Episode episode = (Episode)showAndEpisode.second;
      // Both checks throw NullPointerException before any request is built.
      Preconditions.checkNotNull(episode);
      String externalMediaId = episode.getExternalMediaId();
      String adConfigId = this.adParams.adConfigId;
      Preconditions.checkNotNull(adConfigId);
      qe.n_2 playbackRequest = repository.buildPlaybackRequest(externalMediaId, adConfigId);
      ce.y_2 recentSearches = repository.contentView.getRecentSearches().firstOrError();
      // EpisodeBundler receives the original pair so the show and advertising id travel along.
      return ce.y_2.h(playbackRequest, recentSearches, new EpisodeBundler(pair, episode));
   }
}
