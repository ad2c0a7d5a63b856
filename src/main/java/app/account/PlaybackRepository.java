package app.account;

import com.brightcove.player.model.Video;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ui.ViewMarker;
import app.analytics2.ContentView;

import nz.co.valralor.vod.App;
import nz.co.minonia.common.model.AdvertisingId;
import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.Show;

@Deprecated
public final class PlaybackRepository implements ViewMarker {
   public final App app = App.instance;
   public final String clientId;
   public final String clientSecret;
   public final EpisodeFinder episodeFinder;
   public final ContentView contentView;

   public PlaybackRepository(String clientId, String clientSecret, EpisodeFinder episodeFinder,
      ContentView contentView) {
      this.clientId = clientId;
      this.clientSecret = clientSecret;
      this.episodeFinder = episodeFinder;
      this.contentView = contentView;
   }

   /**
    * Wraps the onSubscribe source with a scheduler and then with a seconds-based unit and a second
    * scheduler; the wrappers are applied in that order.
    */
   public final qe.n_2 buildPlaybackRequest(String externalMediaId, String adConfigId) {
      com.braze.ui.inappmessage.b_2 onSubscribe = new com.braze.ui.inappmessage.b_2(this, externalMediaId, adConfigId);
      qe.a_2 created = new qe.a_2<>(onSubscribe);
      ce.x_2 scheduler = be.b_2.a();
      qe.m_2 observed = new qe.m_2<>(created, scheduler);
      TimeUnit unit = TimeUnit.SECONDS;
      ce.x_2 timeoutScheduler = be.b_2.a();
      Objects.requireNonNull(unit, "unit is null");
      return new qe.n_2<>(observed, unit, timeoutScheduler);
   }

   /**
    * Everything needed to start an episode: show, episode, resolved video, advertising id and the
    * recent-searches list held in values.
    */
   public static final class PlaybackData {
      public final Show show;
      public final Episode episode;
      public final Video video;
      public final AdvertisingId advertisingId;
      public final List<String> values;

      public PlaybackData(Show show, Episode episode, Video video,
         AdvertisingId advertisingId, List values) {
         this.show = show;
         this.episode = episode;
         this.video = video;
         this.advertisingId = advertisingId;
         this.values = values;
      }
   }
}
