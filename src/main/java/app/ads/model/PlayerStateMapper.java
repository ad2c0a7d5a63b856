package app.ads.model;

import java.util.concurrent.TimeUnit;

import functions.Mapper;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.state.MediaState;
import reactive.Flow;
import scheduling.SchedulerProvider;

/**
 * Mapper whose behaviour is picked by kind. Kind 0 maps a MediaState to a stream. Any other kind
 * maps a tick to the store clock's current time.
 */
public final class PlayerStateMapper implements Mapper {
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
                // With no model playing this emits a single -1 instead of polling. Otherwise the
                // store state is re-combined every 100 ms (ten times a second), and equal
                // consecutive values are dropped.
                return mediaState.currentPlayingModelId() != null ? Flow.combineLatest(tvVideoPlayerActivity.store.stateSubject, Flow.interval(100L, TimeUnit.MILLISECONDS, SchedulerProvider.scheduler()).map(new com.google.android.exoplayer2.b_2(8)), new android.support.v4.media.f()).distinctUntilChanged() : Flow.just(-1L);
            default:
                Long tick = (Long) obj;
                // The tick's value is ignored; only its arrival triggers the clock read.
                return tvVideoPlayerActivity.store.getMediaState().clock().now();
        }
    }
}
