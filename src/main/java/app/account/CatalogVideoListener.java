/*
 * Bridges the video catalog's callbacks to an Rx SingleEmitter: a found video succeeds the Single,
 * and a list of catalog errors fails it with one exception.
 */
package app.account;

import com.brightcove.player.edge.CatalogError;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.model.Video;
import com.valralor.android.tv.R;

import java.util.Iterator;
import java.util.List;

import errors.GeoBlockedException;
import io.reactivex.rxjava3.core.SingleEmitter;

import nz.co.valralor.vod.App;

public final class CatalogVideoListener extends VideoListener {
   public final SingleEmitter<Video> emitter;

   public CatalogVideoListener(
      SingleEmitter<Video> emitter, String videoId) {
      this.emitter = emitter;
   }

   @Override
   public final void onError(List<CatalogError> errors) {
      // The default failure carries the localized link-account failure message.
      RuntimeException error = new RuntimeException(App.instance.getString(R.string.link_account_failure_error_msg));
      Iterator<CatalogError> iterator = errors.iterator();

      // A geo restriction takes precedence over the generic failure.
      while(iterator.hasNext()) {
         // Subcodes are compared ignoring case, the first CLIENT_GEO match ends the scan, and an
         // empty error list leaves the generic error.
         if (iterator.next().getCatalogErrorSubcode().equalsIgnoreCase("CLIENT_GEO")) {
            error = new GeoBlockedException();
            break;
         }
      }

      this.emitter.onError(error);
   }

   @Override
   public final void onVideo(Video video) {
      this.emitter.onSuccess(video);
   }
}
