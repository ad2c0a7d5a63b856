package profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nz.co.minonia.common.model.WatchStateHistory
import nz.co.minonia.common.model.result.Result

/**
 * Cold flows: each collection sends the request again, emitting Loading and then one result.
 */
class ProfileRepositoryImpl(private val profileApiDataSource: ProfileApiDataSource) : ProfileApiRepository {
    override fun getWatchStateHistory(): Flow<Result<WatchStateHistory>> = flow {
        emit(Result.Loading)
        emit(profileApiDataSource.getWatchStateHistory())
    }
}
