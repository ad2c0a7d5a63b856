package app.api

import ce.y_2
import nz.co.minonia.common.model.AppParams
import retrofit2.http.GET

interface AppParamsService {
    /**
     * This is a relative path resolved against the Retrofit base URL. The call and its body may
     * both be null.
     */
    @GET("app-params")
    fun getAppParams(): y_2<AppParams?>?
}
