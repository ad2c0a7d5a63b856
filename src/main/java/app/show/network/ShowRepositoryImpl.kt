/*
 * Implements the repository by wrapping each data-source call in a cold flow that emits Loading
 * first and then the call's Result. The blocking call runs only when the flow is collected.
 * Because no dispatcher is applied here, it runs in the collector's context. Collecting the same
 * flow again repeats the request.
 */
package app.show.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Channels
import nz.co.minonia.common.model.HomePageTv
import nz.co.minonia.common.model.PlatformGroup
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowInWatchlist
import nz.co.minonia.common.model.result.Result

class ShowRepositoryImpl(
    private val showApiDataSource: ShowApiDataSource
) : ShowRepository {

    override fun getAllShows(): Flow<Result<AllShows>> = flow {
        emit(Result.Loading)
        val result = showApiDataSource.getAllShows()
        emit(result)
    }

    override fun getHomepageTv(): Flow<Result<HomePageTv>> = flow {
        emit(Result.Loading)
        // The homepage is always requested for PlatformGroup.TV, so this repository only produces
        // the TV homepage model.
        val result = showApiDataSource.getHomepageTv(PlatformGroup.TV)
        emit(result)
    }

    override fun getShow(showId: String): Flow<Result<Show>> = flow {
        emit(Result.Loading)
        val result = showApiDataSource.getShow(showId)
        emit(result)
    }

    override fun getLiveTv(): Flow<Result<Channels>> = flow {
        emit(Result.Loading)
        val result = showApiDataSource.getLiveTv()
        emit(result)
    }

    override fun addShowToWatchlist(watchlist: ShowInWatchlist): Flow<Result<List<Show>>> = flow {
        emit(Result.Loading)
        // Collectors receive whatever list of shows the watchlist PUT returns, not a plain
        // confirmation.
        val result = showApiDataSource.addShowToWatchlist(watchlist)
        emit(result)
    }

    override fun removeShowFromWatchlist(id: String): Flow<Result<List<Show>>> = flow {
        emit(Result.Loading)
        val result = showApiDataSource.removeShowFromWatchlist(id)
        emit(result)
    }

    override fun getWatchlist(): Flow<Result<List<Show>>> = flow {
        emit(Result.Loading)
        val result = showApiDataSource.getWatchlist()
        emit(result)
    }
}
