/*
 * Holds a genre's slug and display name from JSON and presents them through ChannelInfo, so a
 * genre can be used where channel info is expected; it moves between Android components as a
 * Parcelable.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import nz.co.valralor.vod.content.channel.ChannelInfo;

/**
 * Represents media genre
 */
public class Genre implements Parcelable, ChannelInfo {

    @SerializedName("slug") public final String slug;

    @SerializedName("displayName") public final String displayName;

    @Override public String getSlug() {
        return slug;
    }

    @Override public String getDisplayName() {
        return displayName;
    }

    @Override public String getImageLink() {
        // A genre carries no image, so ChannelInfo callers always get null here.
        return null;
    }

    public Genre(String slug, String displayName) {
        this.slug = slug;
        this.displayName = displayName;
    }

    @Override public String toString() {
        return "Genre{" + "slug='" + slug + '\'' + ", displayName='" + displayName + '\'' + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slug);
        dest.writeString(this.displayName);
    }

    /**
     * Private, so parcels are read only through CREATOR; the read order matches writeToParcel,
     * slug then display name.
     */
    private Genre(Parcel in) {
        this.slug = in.readString();
        this.displayName = in.readString();
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override public Genre createFromParcel(Parcel source) {
            return new Genre(source);
        }

        @Override public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
