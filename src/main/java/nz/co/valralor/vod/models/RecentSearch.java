/*
 * Mutable record of one recent search whose public fields match the recent_searches columns
 * checked by Database_Impl, with showId as that table's key. The no-argument constructor and
 * public fields let it be filled field by field. The Parcelable methods write and read the four
 * fields in the same order.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentSearch implements Parcelable {

    public String showId;
    public String name;
    public String userId;
    public long lastUpdatedTimestamp;

    public RecentSearch() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showId);
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeLong(this.lastUpdatedTimestamp);
    }

    public RecentSearch(String showId, String name, String userId, long lastUpdatedTimestamp) {
        this.showId = showId;
        this.name = name;
        this.userId = userId;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    /**
     * The order must match writeToParcel: three strings, then the long timestamp.
     */
    protected RecentSearch(Parcel in) {
        this.showId = in.readString();
        this.name = in.readString();
        this.userId = in.readString();
        this.lastUpdatedTimestamp = in.readLong();
    }

    public static final Creator<RecentSearch> CREATOR = new Creator<RecentSearch>() {
        @Override
        public RecentSearch createFromParcel(Parcel source) {
            return new RecentSearch(source);
        }

        @Override
        public RecentSearch[] newArray(int size) {
            return new RecentSearch[size];
        }
    };
}
