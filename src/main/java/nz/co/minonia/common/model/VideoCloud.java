/*
 * Parcelable holder of a video's id, stream url, ad key map and optional lsai configuration,
 * filled by Gson from JSON or rebuilt from a parcel. getValidUrlOrNull picks the playback url,
 * preferring the lsai config url over the plain stream url. getVideoAdKeys hands out a read-only
 * view of the ad keys.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Video cloud data of a video: ids, stream url and ad keys.
 */
public class VideoCloud implements Parcelable {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VideoCloud> CREATOR = new Parcelable.Creator<VideoCloud>() {
        @Override
        public VideoCloud createFromParcel(Parcel source) {
            return new VideoCloud(source);
        }

        @Override
        public VideoCloud[] newArray(int size) {
            return new VideoCloud[size];
        }
    };
    @SerializedName("brightcoveId")
    public final String brightcoveId;
    @SerializedName("hlsUrl")
    public final String url;
    @SerializedName("videoAdKeys")
    private final HashMap<String, String> videoAdKeys;
    @SerializedName("lsai")
    private final LSAIConfig lsaiConfig;

    public VideoCloud(final String brightcoveId, final String assetId, final String hlsUrl,
                      final HashMap<String, String> videoAdKeys, final LSAIConfig lsaiConfig) {

        this.brightcoveId = brightcoveId;
        url = hlsUrl;
        this.videoAdKeys = videoAdKeys;
        this.lsaiConfig = lsaiConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LSAIConfig getLSAIConfig() {
        return lsaiConfig;
    }

    public String getValidUrlOrNull() {
        // If lsaiConfig is null or has no url, the plain url is returned, which may itself be
        // null.
        return lsaiConfig != null && lsaiConfig.getUrl() != null ?
                lsaiConfig.getUrl() : url;
    }

    public Map<String, String> getVideoAdKeys() {
        // A null map becomes an empty map, so callers need no null check. Otherwise the result is
        // a read-only view, and later changes to the underlying map still show through.
        return videoAdKeys == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(videoAdKeys);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the parcel constructor, which reads brightcoveId, url,
        // ad keys and then the lsai config.
        dest.writeString(brightcoveId);
        dest.writeString(url);
        dest.writeSerializable(videoAdKeys);
        dest.writeSerializable(lsaiConfig);
    }

    public VideoCloud(Parcel in) {
        brightcoveId = in.readString();
        url = in.readString();
        // readSerializable returns Object, so this cast is unchecked. A map written as null reads
        // back as null.
        videoAdKeys = (HashMap<String, String>) in.readSerializable();
        lsaiConfig = (LSAIConfig) in.readSerializable();
    }
}
