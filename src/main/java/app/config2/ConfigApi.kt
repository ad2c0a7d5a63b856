/*
 * Declares the Retrofit endpoints for the app and ad parameter documents; each call returns an
 * unexecuted Call.
 */
package app.config2

import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AppParams
import retrofit2.Call
import retrofit2.http.GET

interface ConfigApi {

    @GET("app-params")
    fun getAppParams(): Call<AppParams>

    @GET("ad-params")
    fun getAdParams(): Call<AdParams>

}
