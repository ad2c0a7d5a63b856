package aj;

import ce.y_2;

import nz.co.minonia.common.model.AllShows;
import nz.co.minonia.common.model.Channels;
import nz.co.minonia.common.model.RecommendedVideo;
import nz.co.minonia.common.model.Show;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ShowsApi {

    /**
     * Paths are relative to the Retrofit base URL.
     */
    @GET("shows")
    y_2<AllShows> listShows();

    /**
     * The id is substituted into the path and URL-encoded by Retrofit.
     */
    @GET("shows/{showId}")
    y_2<Show> getShow(@Path("showId") String id);

    @GET("live-epg")
    y_2<Channels> listChannels();

    @GET("video/recommended/{id}")
    y_2<RecommendedVideo> getRecommendedVideos(@Path("id") String videoId);
}
