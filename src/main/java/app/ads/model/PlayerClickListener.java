/*
 * Handles clicks on player controls, with kind picking the action against the activity and its
 * store. Kind 0 hides the controls, 1 starts the recommended item, 2 toggles pause and resume, 3
 * steps the seek position back by 30 and any other kind steps it forward by 30. Seek steps only
 * push a new value into seekPositionSubject and set seekPending; no seek event goes to the store
 * here.
 */
package app.ads.model;

import android.view.View;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.event.Event;
import nz.co.minonia.common.model.state.PlaybackState;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final TvVideoPlayerActivity activity;

    public PlayerClickListener(TvVideoPlayerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TvVideoPlayerActivity tvVideoPlayerActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = TvVideoPlayerActivity.defaultFlag;
                tvVideoPlayerActivity.hideControls();
                break;
            case 1:
                tvVideoPlayerActivity.store.handleEvent(Event.StartRecommended.INSTANCE);
                break;
            case 2:
                // Any state other than Paused, such as buffering, counts as playing, so the click
                // pauses; userInteracting stays true while the user has paused and is cleared on
                // resume.
                if (tvVideoPlayerActivity.store.getMediaState().playbackState() != PlaybackState.Paused.INSTANCE) {
                    tvVideoPlayerActivity.store.handleEvent(Event.Pause.INSTANCE);
                    tvVideoPlayerActivity.userInteracting = true;
                } else {
                    tvVideoPlayerActivity.store.handleEvent(Event.Resume.INSTANCE);
                    tvVideoPlayerActivity.userInteracting = false;
                }
                tvVideoPlayerActivity.showControlsTemporarily();
                break;
            case 3:
                int i2 = TvVideoPlayerActivity.defaultFlag;
                tvVideoPlayerActivity.showControlsTemporarily();
                // Set before the new value is pushed so that position updates from the player stop
                // overwriting the subject while the user steps.
                tvVideoPlayerActivity.seekPending = true;
                BehaviorSubject<Integer> behaviorSubject = tvVideoPlayerActivity.seekPositionSubject;
                // Reads the subject's current value, so it must already hold one; e.g. 120 becomes
                // 90. No lower bound is applied here.
                behaviorSubject.onNext(behaviorSubject.getValue().intValue() - 30);
                break;
            default:
                int i3 = TvVideoPlayerActivity.defaultFlag;
                tvVideoPlayerActivity.showControlsTemporarily();
                tvVideoPlayerActivity.seekPending = true;
                BehaviorSubject<Integer> behaviorSubject2 = tvVideoPlayerActivity.seekPositionSubject;
                // Same step as the rewind case in the other direction; e.g. 120 becomes 150, with
                // no upper bound applied here.
                behaviorSubject2.onNext(behaviorSubject2.getValue().intValue() + 30);
                break;
        }
    }
}
