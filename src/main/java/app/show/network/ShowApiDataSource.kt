/*
 * Declares the synchronous network operations the repository depends on. Each result is wrapped in
 * a Result rather than a Retrofit Call, so a caller gets the outcome without executing a request
 * itself.
 */
package app.show.network

import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Channels
import nz.co.minonia.common.model.HomePageTv
import nz.co.minonia.common.model.PlatformGroup
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowInWatchlist
import nz.co.minonia.common.model.result.Result
import retrofit2.http.Body

interface ShowApiDataSource {

    fun getAllShows(): Result<AllShows>

    fun getShow(showId: String): Result<Show>

    fun getLiveTv(): Result<Channels>

    fun addShowToWatchlist(@Body watchlist: ShowInWatchlist): Result<List<Show>>

    fun removeShowFromWatchlist(@Body id: String): Result<List<Show>>

    fun getWatchlist(): Result<List<Show>>

    /**
     * The platform group is passed through to convert the homepage response into the TV model.
     */
    fun getHomepageTv(platformGroup: PlatformGroup): Result<HomePageTv>
}
