/*
 * Turns a media state into a stream that loads recommendations once their wait has run out, and
 * emits nothing when no model is playing. Otherwise the latest presenter state is combined with a
 * one-second main-thread tick mapped to the clock's elapsed time. Consecutive equal remaining
 * times are dropped, so a sequence such as 2000, 1000, 0, 0 lets only the first 0 through to
 * RecommendedVideoLoader, and switchMap cancels any earlier load.
 */
package ui

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import app.ads.Clock
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.RecommendedVideo
import nz.co.minonia.common.model.state.MediaState

class RecommendedVideoStreamMapper(private val presenter: MediaHandler) :
    Function<MediaState, Observable<Pair<RecommendedVideo, MediaModelIdentifier>>> {
    override fun apply(state: MediaState): Observable<Pair<RecommendedVideo, MediaModelIdentifier>> {
        if (state.currentPlayingModelId() == null) {
            return Observable.empty()
        }
        val clock: Clock = state.clock()
        // The loader is built from this method's state argument, not from the latest state in the
        // combined pair.
        return Observable.combineLatest(
            presenter.stateSubject,
            Observable.interval(
                1L,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            ).map(ClockTimeMapper(clock)),
            ::Pair
        ).distinctUntilChanged(
            MillsToLoadRecommendedMapper.instance
        ).filter { (state, time) -> state.millsToLoadRecommended(time) == 0L }.switchMap(
            RecommendedVideoLoader(
                presenter,
                state
            )
        )
    }
}
