package ui

import app.ads.Clock
import fe.Function
import java.util.concurrent.TimeUnit
import nz.co.minonia.common.model.state.MediaState

class RecommendedVideoStreamMapper(private val presenter: MediaHandler) :
    Function<MediaState, ce.p<*>> {
    override fun apply(state: MediaState): ce.p<*> {
        // With no playing media there is nothing to recommend, so the stream completes empty.
        if (state.currentPlayingModelId() == null) {
            return ce.p.empty<Any?>()
        }
        val clock: Clock = state.clock()
        // Re-evaluated every second against the latest state; repeated millsToLoadRecommended
        // values are dropped, and switchMap drops a pending load when a new trigger passes.
        return ce.p.combineLatest(
            presenter.stateSubject,
            ce.p.interval(
                1L,
                TimeUnit.SECONDS,
                be.b_2.a()
            ).map(ClockTimeMapper(clock)),
            a0.u_2.l
        ).distinctUntilChanged(
            MillsToLoadRecommendedMapper.instance
        ).filter(
            a3.a_2.u
        ).switchMap(
            RecommendedVideoLoader(
                presenter,
                state
            )
        )
    }
}
