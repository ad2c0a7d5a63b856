/*
 * Finishes the controls-hiding animation. On end it makes the up-next container invisible, makes
 * the forward and CC controls focusable again, lays out the controls again and calls
 * showControlsTemporarily. A cancelled animation only calls showControlsTemporarily.
 */
package app.ads.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import util.ViewUtils;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

public final class HideControlsAnimatorListener extends AnimatorListenerAdapter {
    public final TvVideoPlayerActivity activity;

    public HideControlsAnimatorListener(TvVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.activity.showControlsTemporarily();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.upNextContainer.setVisibility(4);
        ViewUtils.setFocusable(true, this.activity.forwardControl, this.activity.ccView);
        // Pointing rewind's left focus at itself keeps a D-pad left press on rewind.
        this.activity.rewindControl.setNextFocusLeftId(this.activity.rewindControl.getId());
        this.activity.playerControls.requestLayout();
        this.activity.showControlsTemporarily();
    }
}
