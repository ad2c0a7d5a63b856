package accounts

import io.reactivex.rxjava3.core.Single
import nz.co.minonia.common.model.WatchStateHistory
import retrofit2.http.GET

/**
 * The content API's account service; the account itself comes from the sign-in SDK.
 */
interface AccountService {
    /** What the signed-in user has watched, show by show. */
    @GET("user/watch-states")
    fun getAccountInfo(): Single<WatchStateHistory>
}
