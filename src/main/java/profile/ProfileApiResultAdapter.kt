/*
 * Answers the profile data source by running each Retrofit profile call and turning its outcome
 * into a Result.
 */
package profile

import network.ApiResultAdapter
import nz.co.minonia.common.model.WatchStateHistory
import nz.co.minonia.common.model.result.Result

class ProfileApiResultAdapter(private val api: ProfileApi) : ApiResultAdapter(), ProfileApiDataSource {
    override fun getWatchStateHistory(): Result<WatchStateHistory> = api.getWatchStateHistory().toResult()
}
