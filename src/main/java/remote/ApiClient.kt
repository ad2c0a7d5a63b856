package remote

import adapter.ApiCallAdapterFactory
import interceptors.HttpInterceptors
import io.reactivex.rxjava3.core.Scheduler
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * An Rx-era API client: [api] is the Retrofit service, whose calls run on [scheduler] and carry
 * the signed-in user's token.
 */
open class ApiClient<T>(
    baseUrl: String,
    callAdapterFactory: ApiCallAdapterFactory,
    service: Class<T>,
    converterFactory: Converter.Factory,
    scheduler: Scheduler,
) {
    @JvmField
    val api: T = Retrofit.Builder()
        .baseUrl(baseUrl)
        // As the other services, these carry the signed-in user's token.
        .client(HttpInterceptors.provideInterceptors(HttpClientFactory.newBuilder()).build())
        .addCallAdapterFactory(callAdapterFactory.withScheduler(scheduler))
        .addConverterFactory(converterFactory)
        .build()
        .create(service)
}
