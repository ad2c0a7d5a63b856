/*
 * Turns a pair of (show, episode) and an advertising option into the playback data for that
 * episode. It asks the catalog for the episode's video with the ad config id, takes the first
 * recent-searches list at the same time, and zips both into PlaybackData through EpisodeBundler.
 * The zip waits for both sources and fails if either one fails.
 */
package app.account;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import com.brightcove.player.model.Video;
import java.util.List;
import androidx.core.util.Pair;

import com.google.common.base.Preconditions;

import nz.co.minonia.common.model.AdParams;
import nz.co.minonia.common.model.Episode;

public final class AdRequestFunction implements Function<Object, Object> {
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
      Pair showAndEpisode = (Pair)pair.first;
      Episode episode = (Episode)showAndEpisode.second;
      // A missing episode or ad config id throws NullPointerException here, before any request
      // starts.
      Preconditions.checkNotNull(episode);
      String externalMediaId = episode.externalMediaId;
      String adConfigId = this.adParams.getAdConfigId();
      Preconditions.checkNotNull(adConfigId);
      Single<Video> playbackRequest = repository.buildPlaybackRequest(externalMediaId, adConfigId);
      // firstOrError takes a single list; a stream that completes empty fails the zip with
      // NoSuchElementException.
      Single<List<String>> recentSearches = repository.contentView.getRecentSearches().firstOrError();
      return Single.zip(playbackRequest, recentSearches, new EpisodeBundler(pair, episode));
   }
}
