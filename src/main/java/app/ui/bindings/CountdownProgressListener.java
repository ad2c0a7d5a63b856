/*
 * Copies each animated value of a ValueAnimator into the NextUpCardView progress indicator. The
 * cast to Integer needs an animator that produces Integer values, such as one built with
 * ValueAnimator.ofInt.
 */
package app.ui.bindings;

import android.animation.ValueAnimator;

public final class CountdownProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final NextUpCardView cardView;

    public CountdownProgressListener(NextUpCardView cardView) {
        this.cardView = cardView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int progress = (Integer) valueAnimator.getAnimatedValue();
        this.cardView.progressIndicator.setProgress(progress);
    }
}
