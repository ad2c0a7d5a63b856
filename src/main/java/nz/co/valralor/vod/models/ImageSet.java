/*
 * Holds a set of image urls, one per placement, as Gson reads them from the annotated keys, and
 * passes them between Android components as a Parcelable. One constructor sets all six urls; the
 * other leaves the secondary show hero and the square hero null.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class that represents a collection of image urls, based on image placement and size.
 */
public class ImageSet implements Parcelable {
    @SerializedName("dashboardHero") public final String dashboardHeroUrl;
    @SerializedName("showHero") public final String showHeroUrl;
    @SerializedName("showTile") public final String showTileUrl;
    @SerializedName("videoTile") public final String videoTileUrl;
    @SerializedName("showHeroSecondary") public final String showHeroSecondaryUrl;
    @SerializedName("squareHero") public final String squareHeroUrl;

    /**
     * The parameter order is not the field order: showHeroSecondaryUrl comes third and
     * videoTileUrl last, so callers must pass the urls in this order.
     */
    public ImageSet(String dashboardHeroUrl, String showHeroUrl,
        String showHeroSecondaryUrl, String showTileUrl, String squareHeroUrl, String videoTileUrl) {
        this.dashboardHeroUrl = dashboardHeroUrl;
        this.showHeroUrl = showHeroUrl;
        this.showHeroSecondaryUrl = showHeroSecondaryUrl;
        this.showTileUrl = showTileUrl;
        this.squareHeroUrl = squareHeroUrl;
        this.videoTileUrl = videoTileUrl;
    }

    /**
     * Leaves showHeroSecondaryUrl and squareHeroUrl null, so readers of those two fields must
     * handle null.
     */
    public ImageSet(String dashboardHeroUrl, String showHeroUrl, String showTileUrl, String videoTileUrl) {
        this.dashboardHeroUrl = dashboardHeroUrl;
        this.showHeroUrl = showHeroUrl;
        this.showHeroSecondaryUrl = null;
        this.showTileUrl = showTileUrl;
        this.squareHeroUrl = null;
        this.videoTileUrl = videoTileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in its own order, with the two urls that may be null last; the Parcel constructor
        // reads in exactly this order, which matches neither constructor's parameter order.
        dest.writeString(this.dashboardHeroUrl);
        dest.writeString(this.showHeroUrl);
        dest.writeString(this.showTileUrl);
        dest.writeString(this.videoTileUrl);
        dest.writeString(this.showHeroSecondaryUrl);
        dest.writeString(this.squareHeroUrl);
    }

    protected ImageSet(Parcel in) {
        this.dashboardHeroUrl = in.readString();
        this.showHeroUrl = in.readString();
        this.showTileUrl = in.readString();
        this.videoTileUrl = in.readString();
        this.showHeroSecondaryUrl = in.readString();
        this.squareHeroUrl = in.readString();
    }

    public static final Parcelable.Creator<ImageSet> CREATOR = new Parcelable.Creator<ImageSet>() {
        @Override
        public ImageSet createFromParcel(Parcel source) {
            return new ImageSet(source);
        }

        @Override
        public ImageSet[] newArray(int size) {
            return new ImageSet[size];
        }
    };
}
