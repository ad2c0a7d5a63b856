/*
 * Hands out RxJava's shared computation scheduler for CPU-bound work.
 */
package schedulers

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object SchedulerProvider {
    fun computation(): Scheduler = Schedulers.computation()
}
