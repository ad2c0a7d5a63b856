package app.account;

import com.brightcove.player.edge.CatalogError;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.model.Video;
import com.valralor.android.tv.R;

import java.util.Iterator;
import java.util.List;

import errors.GeoBlockedException;

import nz.co.valralor.vod.App;

public final class CatalogVideoListener extends VideoListener {
   public final ce.z_2 emitter;

   public CatalogVideoListener(
      qe.a_2.a_3 emitter, String videoId) {
      this.emitter = emitter;
   }

   @Override
   public final void onError(List<CatalogError> errors) {
      // With an empty error list this generic error, carrying the link-account failure message, is
      // the one reported.
      RuntimeException error = new p4.c_2(App.instance.getString(R.string.link_account_failure_error_msg));
      Iterator<CatalogError> iterator = errors.iterator();

      // A geo restriction takes precedence over the generic failure.
      while(iterator.hasNext()) {
         // The subcode is compared ignoring case, and the first CLIENT_GEO match ends the scan.
         if (iterator.next().getCatalogErrorSubcode().equalsIgnoreCase("CLIENT_GEO")) {
            error = new GeoBlockedException();
            break;
         }
      }

      ((qe.a_2.a_3)this.emitter).a(error);
   }

   @Override
   public final void onVideo(Video video) {
      ((qe.a_2.a_3)this.emitter).b(video);
   }
}
