package app.ads.model;

import android.view.View;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

/**
 * Calls black() each time the system UI reports the fullscreen flag cleared.
 */
public final class ControlsVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final TvVideoPlayerActivity activity;

    public ControlsVisibilityListener(TvVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The fullscreen flag was cleared, so the system bars are showing again
        if((visibility & 4) == 0) {
            this.activity.showControlsTemporarily();
        }
    }
}
