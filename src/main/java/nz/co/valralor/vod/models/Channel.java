/*
 * Channel description read from JSON by Gson and passed as a Parcelable; as ChannelInfo it exposes
 * the logo string as the image link. Fields are private with no setters, so values come only from
 * deserialization or a parcel.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import nz.co.valralor.vod.content.channel.ChannelInfo;

public class Channel implements Parcelable, ChannelInfo {

    @SerializedName("slug")
    private String slug;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("logo")
    private String logo;

    /**
     * Leaves all fields null; Gson can use it and then fill the private fields by reflection.
     */
    public Channel() {
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Same value as getLogo, under the name ChannelInfo requires.
     */
    @Override
    public String getImageLink() {
        return logo;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in slug, name, logo order; the parcel constructor reads in that same order, so
        // changing one needs the other.
        dest.writeString(this.slug);
        dest.writeString(this.displayName);
        dest.writeString(this.logo);
    }

    protected Channel(Parcel in) {
        this.slug = in.readString();
        this.displayName = in.readString();
        this.logo = in.readString();
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
