package profile

import nz.co.minonia.common.model.WatchStateHistory
import nz.co.minonia.common.model.result.Result

/**
 * Synchronous profile calls, each answering with a Result.
 */
interface ProfileApiDataSource {
    fun getWatchStateHistory(): Result<WatchStateHistory>
}
