package nz.co.minonia.common.model;

import android.net.Uri;
import android.os.Parcelable;

import com.google.auto.value.AutoValue;

/**
 * An id of an {@link EpisodeVideoModel}.
 */
@AutoValue
public abstract class EpisodeVideoModelId implements MediaModelIdentifier, Parcelable {

  private static final String URL_SCHEME = "vod";
  private static final String URL_QUERY_SHOW_ID = "showId";
  private static final String URL_QUERY_VIDEO_ID = "videoId";

  public static EpisodeVideoModelId create(String showId, String videoId) {
    return new AutoValue_EpisodeVideoModelId(showId, videoId);
  }

  public static EpisodeVideoModelId parse(Uri uri) {
    // The scheme check ignores case, so "VOD" also passes. The authority is not checked.
    if (!URL_SCHEME.equalsIgnoreCase(uri.getScheme())) {
      return null;
    }

    String showId = uri.getQueryParameter(URL_QUERY_SHOW_ID);
    // Returns null rather than throwing when either id is absent or empty, because create would
    // reject a null id.
    if (showId == null || showId.length() == 0) {
      return null;
    }

    String videoId = uri.getQueryParameter(URL_QUERY_VIDEO_ID);
    if (videoId == null || videoId.length() == 0) {
      return null;
    }

    return create(showId, videoId);
  }

  @Override public Uri toUri() {
    return new Uri.Builder()
        .scheme(URL_SCHEME)
        .authority("episode")
        .appendQueryParameter(URL_QUERY_SHOW_ID, showId())
        .appendQueryParameter(URL_QUERY_VIDEO_ID, videoId())
        .build();
  }

  public abstract String showId();

  public abstract String videoId();
}
