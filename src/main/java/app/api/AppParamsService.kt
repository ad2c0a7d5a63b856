package app.api

import io.reactivex.rxjava3.core.Single
import nz.co.minonia.common.model.AppParams
import retrofit2.http.GET

interface AppParamsService {
    /**
     * This is a relative path resolved against the Retrofit base URL.
     */
    @GET("app-params")
    fun getAppParams(): Single<AppParams>
}
