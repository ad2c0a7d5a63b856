/*
 * Parcelable holder of an episode title and video id. It is filled by Gson from the "title" and
 * "videoId" JSON keys or rebuilt from a parcel. Either field may be null, since writeString and
 * readString carry null through.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Data of a single hero episode.
 */
public class HeroEpisode implements Parcelable {

    @SuppressWarnings("unused")
    public static final Creator<HeroEpisode> CREATOR = new Creator<HeroEpisode>() {
        @Override
        public HeroEpisode createFromParcel(Parcel source) {
            return new HeroEpisode(source);
        }

        @Override
        public HeroEpisode[] newArray(int size) {
            return new HeroEpisode[size];
        }
    };

    @SerializedName("title")
    public final String title;
    @SerializedName("videoId")
    public final String videoId;

    public HeroEpisode(String title, String videoId) {
        this.title = title;
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title and then videoId. The parcel constructor reads in the same order, so any
        // change must be made on both sides.
        dest.writeString(title);
        dest.writeString(videoId);
    }

    public HeroEpisode(Parcel in) {
        title = in.readString();
        videoId = in.readString();
    }
}
