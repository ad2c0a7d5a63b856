/*
 * Reacts to focus changes on player views, with kind choosing the behaviour. Kind 0 shows the
 * player controls for a while whenever the view gains focus and does nothing when it loses focus.
 * Any other kind restyles the up-next countdown: gaining focus swaps in the focused play image and
 * the watermelon paint colour, losing it restores the filled image and white paint.
 */
package app.ads.model;

import android.graphics.Paint;
import android.view.View;

import com.valralor.android.tv.R;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.valralor.vod.ui.widget.CountDownView;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final TvVideoPlayerActivity activity;

    public FocusChangeListener(TvVideoPlayerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        TvVideoPlayerActivity tvVideoPlayerActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = TvVideoPlayerActivity.defaultFlag;
                if (z) {
                    tvVideoPlayerActivity.showControlsTemporarily();
                }
                return;
            default:
                CountDownView countDownView = tvVideoPlayerActivity.upNextCountdown;
                Paint paint = countDownView.paint;
                if (z) {
                    countDownView.setImageResource(R.drawable.btn_play_focused);
                    paint.setColor(countDownView.getResources().getColor(R.color.watermelon));
                    return;
                } else {
                    countDownView.setImageResource(R.drawable.btn_play_filled);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    paint.setColor(-1);
                    return;
                }
        }
    }
}
