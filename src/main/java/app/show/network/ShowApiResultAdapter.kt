/*
 * Implements the data source on top of ShowApi by turning each Retrofit Call into a Result. Most
 * methods delegate to toResult. The homepage method executes its call itself so it can convert the
 * response body for a given platform group before wrapping it.
 */
package app.show.network

import logging.Logger
import network.ApiResultAdapter
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Channels
import nz.co.minonia.common.model.HomePageTv
import nz.co.minonia.common.model.PlatformGroup
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowInWatchlist
import nz.co.minonia.common.model.result.Result
import retrofit2.HttpException

class ShowApiResultAdapter(private val api: ShowApi) : ApiResultAdapter(), ShowApiDataSource {

    override fun getAllShows(): Result<AllShows> = api.getShows().toResult()

    override fun getShow(showId: String): Result<Show> = api.getShow(showId).toResult()

    override fun getLiveTv(): Result<Channels> = api.getLiveEpg().toResult()

    override fun addShowToWatchlist(watchlist: ShowInWatchlist): Result<List<Show>> {
        return api.addToWatchlist(watchlist).toResult()
    }

    override fun removeShowFromWatchlist(id: String): Result<List<Show>> {
        return api.removeFromWatchlist(id).toResult()
    }

    override fun getWatchlist(): Result<List<Show>> {
        return api.getWatchlist().toResult()
    }

    override fun getHomepageTv(platformGroup: PlatformGroup): Result<HomePageTv> {
        val response = api.getHomepage()
        return try {
            // execute blocks the calling thread until the response arrives. A fresh Call is built
            // on each invocation because a Retrofit Call can run only once.
            val result = response.execute()
            if (result.isSuccessful) {
                // A missing body yields Success(null) rather than an error.
                Result.Success(result.body()?.toTvModel(platformGroup))
            } else {
                Result.Error(HttpException(result), code = result.code())
            }
        } catch (e: Exception) {
            // Network and conversion failures alike are logged and returned as an error carrying
            // only the exception.
            Logger.instance.log(e)
            Result.Error(e)
        }
    }
}
