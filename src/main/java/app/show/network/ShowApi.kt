/*
 * Declares the Retrofit HTTP endpoints for shows, the live programme guide, the user's watchlist
 * and the homepage. Each method returns an unexecuted Call, which a caller must execute or enqueue
 * once.
 */
package app.show.network

import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Channels
import nz.co.minonia.common.model.HomePageDto
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowInWatchlist
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface ShowApi {

    @GET("shows")
    fun getShows(): Call<AllShows>

    /**
     * The showId argument fills the {showId} path segment, and Retrofit URL-encodes it.
     */
    @GET("shows/{showId}")
    fun getShow(@Path("showId") showId: String): Call<Show>

    @GET("live-epg")
    fun getLiveEpg(): Call<Channels>

    @PUT("user/watchlist")
    fun addToWatchlist(@Body watchlist: ShowInWatchlist): Call<List<Show>>

    @DELETE("user/watchlist/{id}")
    fun removeFromWatchlist(@Path("id") id: String): Call<List<Show>>

    @GET("user/watchlist")
    fun getWatchlist(): Call<List<Show>>

    @GET("homepage")
    fun getHomepage(): Call<HomePageDto>
}
