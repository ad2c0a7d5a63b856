/*
 * Image URLs for dashboard, show, video and season artwork, mapped from JSON by Gson and passed
 * between Android components as a Parcelable. Every URL is optional and defaults to null.
 */
package nz.co.minonia.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ImageSet(
        @SerializedName("dashboardHero")
        val dashboardHeroUrl: String? = null,
        @SerializedName("showHero")
        val showHeroUrl: String ?= null,
        @SerializedName("showTile")
        val showTileUrl: String ?= null,
        @SerializedName("videoTile")
        val videoTileUrl: String ?= null,
        @SerializedName("seasonHero")
        val seasonHero :String?= null,
        @SerializedName("seasonTile")
        val seasonTile:String?= null) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor order used in createFromParcel, since a parcel
     * carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dashboardHeroUrl)
        out.writeString(showHeroUrl)
        out.writeString(showTileUrl)
        out.writeString(videoTileUrl)
        out.writeString(seasonHero)
        out.writeString(seasonTile)
    }

    class Creator : Parcelable.Creator<ImageSet> {
        /**
         * readString returns null where null was written, so absent URLs survive the round trip.
         */
        override fun createFromParcel(parcel: Parcel): ImageSet {
            return ImageSet(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageSet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSet> = Creator()
    }
}
