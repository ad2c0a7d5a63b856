package app.analytics



import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler

import java.util.concurrent.TimeUnit


import nz.co.valralor.vod.App
import nz.co.minonia.common.model.state.MediaState

class AnalyticsSubscriber()  {

    private val scheduler: Scheduler = AndroidSchedulers.mainThread()

    fun start(states: Flowable<MediaState>, app: App) {

        // combineLatest pairs the latest state with a tick every second from time zero; nothing
        // emits until states has emitted once.
        Flowable
            .combineLatest(
                states,
                Flowable.interval(0, 1, TimeUnit.SECONDS, scheduler),
                { state, _ -> state }
            )
            .filter(StartedFilter.INSTANCE)
            // One report a second of content: the position in whole seconds, ads left out.
            .distinctUntilChanged { state: MediaState -> state.calculateCurrentPositionMs() / 1000 }
            .filter { state -> !state.isPlayingAd }
            .subscribe(PositionReporter<Any>(app))
    }
}
