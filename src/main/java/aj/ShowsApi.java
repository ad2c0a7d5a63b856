/*
 * Declares the Retrofit HTTP endpoints for show listings, a single show, live channel guide data
 * and recommended videos, each returning an RxJava Single that emits one parsed response.
 */
package aj;

import io.reactivex.rxjava3.core.Single;

import nz.co.minonia.common.model.AllShows;
import nz.co.minonia.common.model.Channels;
import nz.co.minonia.common.model.RecommendedVideo;
import nz.co.minonia.common.model.Show;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ShowsApi {

    @GET("shows")
    Single<AllShows> listShows();

    @GET("shows/{showId}")
    Single<Show> getShow(@Path("showId") String id);

    @GET("live-epg")
    Single<Channels> listChannels();

    @GET("video/recommended/{id}")
    Single<RecommendedVideo> getRecommendedVideos(@Path("id") String videoId);
}
