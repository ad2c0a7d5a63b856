package accounts

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nz.co.minonia.common.model.WatchState
import nz.co.minonia.common.model.WatchStateHistory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The content API's account service; the account itself comes from the sign-in SDK.
 */
interface AccountService {
    /** What the signed-in user has watched, show by show. */
    @GET("user/watch-states")
    fun getAccountInfo(): Single<WatchStateHistory>

    /** Where the user stopped in an episode, in seconds. */
    @PUT("user/watch-states")
    fun saveWatchState(@Body watchState: WatchState): Completable
}
