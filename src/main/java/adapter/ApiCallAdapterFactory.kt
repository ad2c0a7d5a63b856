package adapter

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Scheduler
import retrofit2.CallAdapter

/**
 * Makes the Rx-era services answer with Rx types that subscribe on a given scheduler.
 */
class ApiCallAdapterFactory {
    fun withScheduler(scheduler: Scheduler): CallAdapter.Factory =
        RxJava3CallAdapterFactory.createWithScheduler(scheduler)
}
