/*
 * A RelativeLayout for the playlist next-up card that inflates its layout into itself and offers
 * setters for the countdown text, its visibility and the title. The countdown animator is a public
 * field that is not set here; resetCountdown cancels it and returns the indicator to 0.
 */
package app.ui.bindings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.longtailvideo.jwplayer.R;

public final class NextUpCardView extends RelativeLayout {

    public final TextView countdownText;
    public final TextView titleText;
    public final CircularProgressIndicator progressIndicator;
    public ValueAnimator countdownAnimator;

    public NextUpCardView(Context context) {
        super(context, null, 0);
        // Inflation must come before the findViewById calls, which look up the children it
        // attaches to this view.
        View.inflate(context, R.layout.components_playlist_next_up_card_view, this);
        this.countdownText = (TextView) findViewById(R.id.playlist_nextup_card_countdown_txt);
        this.titleText = (TextView) findViewById(R.id.playlist_nextup_card_title_txt);
        this.progressIndicator = (CircularProgressIndicator) findViewById(R.id.playlist_nextup_card_progress);
    }

    /**
     * Changes only the countdown text, not the title or the progress indicator.
     */
    public final void setNextUpVisibility(int i) {
        this.countdownText.setVisibility(i);
    }

    public final void setNextUpText(String str) {
        this.countdownText.setText(str);
    }

    public final void setTitle(String str) {
        if (str == null) {
            str = "";
        }
        this.titleText.setText(str);
    }

    public final void resetCountdown() {
        // With no animator assigned, this does nothing. The animator is not cleared afterwards, so
        // repeated calls cancel it again.
        if (this.countdownAnimator != null) {
            this.countdownAnimator.cancel();
            setNextUpVisibility(8);
            this.progressIndicator.setProgress(0);
        }
    }
}
