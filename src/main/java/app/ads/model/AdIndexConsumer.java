/*
 * Consumes media state updates and shows the current ad position in the activity's ad indicator,
 * built from the current ad break's currentPlayingAdIndex and numAds. When there is no ad break,
 * or it has zero ads, the indicator text is cleared. It also steps its own adIndex counter, which
 * starts at 1.
 */
package app.ads.model;

import io.reactivex.rxjava3.functions.Consumer;
import com.valralor.android.tv.R;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.state.AdBreak;
import nz.co.minonia.common.model.state.MediaState;

public final class AdIndexConsumer implements Consumer<Object> {
    public final TvVideoPlayerActivity activity;
    public int adIndex;

    public AdIndexConsumer(TvVideoPlayerActivity activity) {
        super();
        this.activity = activity;
        this.adIndex = 1;
    }

    @Override
    public final void accept(Object value) {
        AdBreak adBreak = ((MediaState)value).currentAdBreak();
        if(adBreak != null && adBreak.numAds() > 0) {
            this.activity.adIndicator.setText(this.activity.getString(R.string.player_ad_index, new Object[]{Integer.valueOf(adBreak.currentPlayingAdIndex()), Integer.valueOf(adBreak.numAds())}));
            int nextIndex = this.adIndex;
            // The counter wraps at numAds: with 3 ads it goes 1, 2, 3, then back to 1.
            if(nextIndex == adBreak.numAds()) {
                nextIndex = 1;
            }
            else {
                ++nextIndex;
            }

            this.adIndex = nextIndex;
        }
        else {
            this.activity.adIndicator.setText(null);
        }
    }
}
