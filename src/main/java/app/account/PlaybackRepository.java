/*
 * Loads playable media. For a media id it builds the media model request with ad params. For an
 * external id it asks the video catalog for the video with an ad config. The catalog request runs
 * on the Android main thread and fails on catalog errors through CatalogVideoListener.
 * getBroadcastMedia reads the session's stored ad params only when it is subscribed. contentView
 * supplies the recent searches that AdRequestFunction joins to the video.
 */
package app.account;

import com.brightcove.player.model.Video;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.network.HttpRequestConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import nz.co.minonia.common.model.AdParams;
import nz.co.minonia.common.model.MediaLoadingExtras;
import nz.co.minonia.common.model.MediaModel;
import nz.co.minonia.common.model.MediaModelIdentifier;
import java.util.List;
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
   /**
    * Used only by buildPlaybackRequest; the timeout timer also runs on the main thread.
    */
   static final long PLAYBACK_TIMEOUT_SECONDS = 30;

   public PlaybackRepository(String clientId, String clientSecret, EpisodeFinder episodeFinder,
      ContentView contentView) {
      this.clientId = clientId;
      this.clientSecret = clientSecret;
      this.episodeFinder = episodeFinder;
      this.contentView = contentView;
   }

   /**
    * Asks the video catalog for the video with the ad configuration, on the main thread where the
    * catalog answers, and gives up with a TimeoutException after PLAYBACK_TIMEOUT_SECONDS.
    */
   public final Single<Video> buildPlaybackRequest(String externalMediaId, String adConfigId) {
      // Each subscription builds a new emitter and catalog, so every subscriber sends its own
      // request; the ad config travels as the ad_config_id query parameter.
      SingleOnSubscribe<Video> onSubscribe = emitter -> new Catalog.Builder(new EventEmitterImpl(), clientId)
            .setPolicy(clientSecret)
            .build()
            .findVideoByID(externalMediaId,
                  new HttpRequestConfig.Builder().addQueryParameter("ad_config_id", adConfigId).build(),
                  new CatalogVideoListener(emitter, externalMediaId));
      Scheduler scheduler = AndroidSchedulers.mainThread();
      return Single.create(onSubscribe)
            .subscribeOn(scheduler)
            .timeout(PLAYBACK_TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
   }

   /** The media of [id], ready to play with the ads of [adParams]. */
   public final Single<MediaModel> getMediaModel(MediaModelIdentifier id, MediaLoadingExtras extras,
      AdParams adParams) {
      // Delegates to AdRequestLoader with type 0, applied to the ad params; the Object it returns
      // is cast to Single here.
      return (Single<MediaModel>) new AdRequestLoader(this, id, extras, 0).apply(adParams);
   }

   /** The media of [id] with the session's ad params, which must be loaded. */
   public final Single<MediaModel> getBroadcastMedia(MediaModelIdentifier id, MediaLoadingExtras extras) {
      // defer postpones reading the session store until subscription, so each subscriber uses the
      // ad params stored at that moment.
      return Single.defer(() -> getMediaModel(id, extras, app.component.sessionStoreProvider.get().getStore().get()));
   }

   /**
    * Holds what playback needs for one episode, built by EpisodeBundler; values is the
    * recent-searches list zipped in by AdRequestFunction.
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
