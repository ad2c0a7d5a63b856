package app.analytics

import a0.u_2

import androidx.activity.o_2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.z_2

import nz.co.valralor.vod.App
import nz.co.minonia.common.model.state.MediaState

class AnalyticsSubscriber()  {

    private val scheduler: Scheduler = be.b_2.a()

    fun start(states: Flowable<MediaState>, app: App) {

        // combineLatest pairs the latest state with a tick every second from time zero; nothing
        // emits until states has emitted once.
        Flowable
            .combineLatest(
                states,
                Flowable.interval(0, 1, TimeUnit.SECONDS, scheduler),
                z_2.n
            )
            .filter(StartedFilter.INSTANCE)
            .distinctUntilChanged(o_2.n)
            .filter(u_2.h)
            .subscribe(PositionReporter<Any>(app))
    }
}
