/*
 * Parcelable type with no fields. writeToParcel writes nothing and the parcel constructor reads
 * nothing, so each round trip yields a new empty instance.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketingType implements Parcelable {


    public static final Creator<MarketingType> CREATOR = new Creator<MarketingType>() {
        @Override
        public MarketingType createFromParcel(Parcel in) {
            return new MarketingType(in);
        }

        @Override
        public MarketingType[] newArray(int size) {
            return new MarketingType[size];
        }
    };

    public MarketingType() {
    }

    /**
     * Must stay empty while writeToParcel writes nothing; otherwise reads would consume bytes that
     * belong to later values in the same parcel.
     */
    public  MarketingType(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


}
