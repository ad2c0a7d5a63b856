package nz.co.minonia.common.model;

import com.google.common.base.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class that represents a next and recommended videos.
 */
public class RecommendedVideo {
    /**
     * The video that comes after current one
     */
    @SerializedName("nextVideo") public final Episode nextEpisode;

    /**
     * List of videos recommended for current one
     */
    @SerializedName("recommendedVideos") public final List<Episode> recommendedVideos;

    /**
     * Both values may be null. firstRecommendedVideo copes with a null list.
     */
    public RecommendedVideo(Episode nextEpisode, List<Episode> recommendedVideo) {
        this.nextEpisode = nextEpisode;
        this.recommendedVideos = recommendedVideo;
    }

    /**
     * Returns null when the list is null or empty.
     */
    public final Episode firstRecommendedVideo() {
        List<Episode> list = recommendedVideos;
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    //Transient field to hold the source video Id (non-json)
    private transient String videoId;

    /**
     * Throws NullPointerException until setVideoId has stored a non-null id. The field is
     * transient, so Gson never fills it.
     */
    public String getVideoId() {
        return Preconditions.checkNotNull(videoId);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
