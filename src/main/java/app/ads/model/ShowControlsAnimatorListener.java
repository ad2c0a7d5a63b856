/*
 * Drives the start and end of the controls-showing animation. At start the up-next container
 * becomes visible. At end forward and CC lose focusability, the controls are laid out again,
 * showControlsTemporarily runs, and focus moves to the up-next image, the reverse of what
 * HideControlsAnimatorListener restores.
 */
package app.ads.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import util.ViewUtils;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

public final class ShowControlsAnimatorListener extends AnimatorListenerAdapter {
    public final TvVideoPlayerActivity activity;

    public ShowControlsAnimatorListener(TvVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewUtils.setFocusable(false, this.activity.forwardControl, this.activity.ccView);
        // Removes any hideControlsRunnable still queued on playerRoot.
        this.activity.playerRoot.removeCallbacks(this.activity.hideControlsRunnable);
        this.activity.playerControls.requestLayout();
        this.activity.showControlsTemporarily();
        // Right from play/pause now leads to the up-next image, which is then selected and
        // focused.
        this.activity.playPauseControl.setNextFocusRightId(this.activity.upNextImage.getId());
        this.activity.upNextImage.setSelected(true);
        this.activity.upNextImage.requestFocus();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.activity.upNextContainer.setVisibility(0);
    }
}
