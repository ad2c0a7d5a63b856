/*
 * Supplies the watch-state history as a flow of Results, which loadData collects.
 */
package profile

import kotlinx.coroutines.flow.Flow
import nz.co.minonia.common.model.WatchStateHistory
import nz.co.minonia.common.model.result.Result

interface ProfileApiRepository {
    fun getWatchStateHistory(): Flow<Result<WatchStateHistory>>
}
