package profile

import nz.co.minonia.common.model.WatchStateHistory
import retrofit2.Call
import retrofit2.http.GET

/**
 * The signed-in user's profile service: what the user has watched, show by show.
 */
interface ProfileApi {
    @GET("user/watch-states")
    fun getWatchStateHistory(): Call<WatchStateHistory>
}
