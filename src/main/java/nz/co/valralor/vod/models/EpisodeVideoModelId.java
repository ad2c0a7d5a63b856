/*
 * Identifies an episode by show id and video id, and turns that pair into a vod URI and back, so
 * an id can be passed around as a Uri and parsed again.
 */
package nz.co.valralor.vod.models;

import android.net.Uri;
import android.os.Parcelable;

import com.google.auto.value.AutoValue;

import shared.core.text.util.StringUtils;

import nz.co.valralor.vod.media.BroadcastId;

@AutoValue
public abstract class EpisodeVideoModelId implements BroadcastId, Parcelable {

    @SuppressWarnings("unused")
    public abstract String showId();

    @SuppressWarnings("unused")
    public abstract String videoId();

    private static final String URL_SCHEME = "vod";

    private static final String URL_QUERY_SHOW_ID = "showId";

    private static final String URL_QUERY_VIDEO_ID = "videoId";

    public static EpisodeVideoModelId create(String showId, String videoId) {
        return new AutoValue_EpisodeVideoModelId(showId, videoId);
    }

    public static EpisodeVideoModelId parse(Uri uri) {
        // A null scheme also fails here, since equalsIgnoreCase(null) is false; the authority is
        // never checked.
        if (!URL_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }

        final String showId = uri.getQueryParameter(URL_QUERY_SHOW_ID);
        // Each query parameter must be present and non-empty by StringUtils.isEmpty, or the whole
        // parse returns null.
        if (StringUtils.isEmpty(showId)) {
            return null;
        }

        final String videoId = uri.getQueryParameter(URL_QUERY_VIDEO_ID);
        if (StringUtils.isEmpty(videoId)) {
            return null;
        }

        return create(showId, videoId);
    }

    public Uri toUri() {
        return new Uri.Builder().scheme(URL_SCHEME).authority("episode")
            .appendQueryParameter(URL_QUERY_SHOW_ID, showId())
            .appendQueryParameter(URL_QUERY_VIDEO_ID, videoId()).build();
    }
}
