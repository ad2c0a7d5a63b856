/*
 * Holds two tracking switches read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, video flag
 * first, each stored as one byte.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnalyticsConfiguration implements Parcelable {

    /**
     * Indicates whether or not to enable detailed video tracking.
     */
    @SerializedName("detailedVideoTracking")
    public final boolean enableVideoTracking;

    /**
     * Indicates whether or not to enable static tracking.
     */
    @SerializedName("detailedStaticTracking")
    public final boolean enableStaticTracking;

    /**
     * Package-private, so code outside this package gets instances from deserialization or
     * CREATOR.
     */
    AnalyticsConfiguration(boolean enableVideoTracking, boolean enableStaticTracking) {
        this.enableVideoTracking = enableVideoTracking;
        this.enableStaticTracking = enableStaticTracking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as byte 1 or 0; the reading constructor depends on this order.
        dest.writeByte(this.enableVideoTracking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableStaticTracking ? (byte) 1 : (byte) 0);
    }

    protected AnalyticsConfiguration(Parcel in) {
        // Any nonzero byte reads back as true.
        this.enableVideoTracking = in.readByte() != 0;
        this.enableStaticTracking = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<AnalyticsConfiguration> CREATOR = new Parcelable.Creator<AnalyticsConfiguration>() {
        @Override
        public AnalyticsConfiguration createFromParcel(Parcel source) {
            return new AnalyticsConfiguration(source);
        }

        @Override
        public AnalyticsConfiguration[] newArray(int size) {
            return new AnalyticsConfiguration[size];
        }
    };
}
