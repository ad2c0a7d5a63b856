/*
 * Maps store state to a stream of playback positions and, as its own helper, maps ticks to clock
 * times. Kind 0 takes a MediaState and returns a stream that polls every 100 ms on the main
 * thread, pairs the latest store state with the clock's elapsed time and emits state.positionAt
 * for it, skipping repeats. With no current model it returns a single -1 instead. Any other kind
 * ignores its tick and returns the store clock's elapsed time.
 */
package app.ads.model;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Function;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.state.MediaState;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PlayerStateMapper implements Function<Object, Object> {
    public final int kind;
    public final TvVideoPlayerActivity activity;

    public PlayerStateMapper(TvVideoPlayerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        TvVideoPlayerActivity tvVideoPlayerActivity = this.activity;
        switch (this.kind) {
            case 0:
                MediaState mediaState = (MediaState) obj;
                int i = TvVideoPlayerActivity.defaultFlag;
                // The inner mapper is kind 1, so each tick is replaced by the elapsed time before
                // positionAt sees it.
                return mediaState.currentPlayingModelId() != null ? Observable.combineLatest(tvVideoPlayerActivity.store.stateSubject, Observable.interval(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new PlayerStateMapper(tvVideoPlayerActivity, 1)), (MediaState state, Object now) -> state.positionAt((Long) now)).distinctUntilChanged() : Observable.just(-1L);
            default:
                Long tick = (Long) obj;
                return tvVideoPlayerActivity.store.getMediaState().clock().elapsedTime();
        }
    }
}
