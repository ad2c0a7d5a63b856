/*
 * Combines a catalog video and a string list with the show, episode and advertising option kept
 * from the request into one PlaybackData. The stored pair must have the shape ((show, episode),
 * option), and the option's value becomes the advertising id. The episode used is the one passed
 * in, which AdRequestFunction has already checked for null.
 */
package app.account;

import io.reactivex.rxjava3.functions.BiFunction;
import androidx.core.util.Pair;

import com.brightcove.player.model.Video;

import java.util.List;

import app.ads.Option;

import nz.co.minonia.common.model.AdvertisingId;
import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.Show;

public final class EpisodeBundler implements BiFunction<Object, Object, Object> {
   public final Pair pair;
   public final Episode episode;

   public EpisodeBundler(Pair pair, Episode episode) {
      this.pair = pair;
      this.episode = episode;
   }

   @Override
   public final Object apply(Object first, Object second) {
      Episode episode = this.episode;
      Video video = (Video)first;
      List list = (List)second;
      Pair pair = this.pair;
      return new PlaybackRepository.PlaybackData((Show)((Pair)pair.first).first, episode, video,
            (AdvertisingId)((Option)pair.second).getValue(), list);
   }
}
