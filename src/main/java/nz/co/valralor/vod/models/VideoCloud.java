/*
 * Holds the playback identifiers for one video: a Brightcove id, an HLS stream URL and a map of ad
 * keys. Instances are read from JSON by Gson or rebuilt from a Parcel. Callers reach the ad keys
 * only through getVideoAdKeys, which puts a read-only view in front of the mutable HashMap.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VideoCloud implements Parcelable {
    @SerializedName("brightcoveId") public final String brightcoveId;
    @SerializedName("videoAdKeys") private final HashMap<String, String> videoAdKeys;
    @SerializedName("hlsUrl") public final String url;

    public VideoCloud(String brightcoveId, String cookieStoreUrl, String streamUrl, HashMap<String, String> videoAdKeys) {
        this.brightcoveId = brightcoveId;
        this.url = streamUrl;
        this.videoAdKeys = videoAdKeys;
    }

    /**
     * Returns an empty map instead of null when no ad keys were supplied. Otherwise it returns a
     * view that rejects writes but still reflects the backing map.
     */
    public Map<String, String> getVideoAdKeys() {
        if (videoAdKeys == null) {
            return Collections.emptyMap();
        }

        return Collections.unmodifiableMap(videoAdKeys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
        Parcelable implementation
    */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brightcoveId);
        dest.writeString(this.url);
        // The map is written as a Serializable, which is why the field is typed HashMap rather
        // than Map. The constructor reads url before the keys to match this order.
        dest.writeSerializable(this.videoAdKeys);
    }

    protected VideoCloud(Parcel in) {
        this.brightcoveId = in.readString();
        this.url = in.readString();
        this.videoAdKeys = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<VideoCloud> CREATOR = new Creator<VideoCloud>() {
        @Override
        public VideoCloud createFromParcel(Parcel source) {
            return new VideoCloud(source);
        }

        @Override
        public VideoCloud[] newArray(int size) {
            return new VideoCloud[size];
        }
    };
}
