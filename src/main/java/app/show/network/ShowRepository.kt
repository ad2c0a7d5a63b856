/*
 * Exposes show, live TV, watchlist and homepage data as Flows of Result, so a collector can
 * observe loading and outcome states for each request.
 */
package app.show.network

import kotlinx.coroutines.flow.Flow
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Channels
import nz.co.minonia.common.model.HomePageTv
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowInWatchlist
import nz.co.minonia.common.model.result.Result

interface ShowRepository {

    fun getAllShows(): Flow<Result<AllShows>>

    /**
     * Takes no platform argument, so the implementation decides which homepage model is built.
     */
    fun getHomepageTv(): Flow<Result<HomePageTv>>

    fun getShow(showId: String): Flow<Result<Show>>

    fun getLiveTv(): Flow<Result<Channels>>

    fun addShowToWatchlist(watchlist: ShowInWatchlist): Flow<Result<List<Show>>>

    fun removeShowFromWatchlist(id: String): Flow<Result<List<Show>>>

    fun getWatchlist(): Flow<Result<List<Show>>>
}
