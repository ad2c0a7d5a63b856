/*
 * Holds two optional analytics switches, filled from JSON by Gson through the serialized names,
 * and carries them across Android Parcels. writeToParcel and the private Parcel constructor share
 * one layout: for each field a presence int, then a 0/1 value int only when the field is present.
 */
package nz.co.minonia.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AnalyticsConfiguration(@SerializedName("detailedVideoTracking") val enableVideoTracking: Boolean?, @SerializedName("detailedStaticTracking") val enableStaticTracking: Boolean?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsConfiguration> = object : Parcelable.Creator<AnalyticsConfiguration> {
            override fun createFromParcel(input: Parcel): AnalyticsConfiguration {
                return AnalyticsConfiguration(input)
            }

            override fun newArray(size: Int): Array<AnalyticsConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Arguments are evaluated in the order written, so the reads consume the ints in the order
     * writeToParcel wrote them, and a 0 flag skips the value read; for example, the ints 0,1,1
     * give a null enableVideoTracking and a true enableStaticTracking.
     */
    private constructor(input: Parcel) : this(enableVideoTracking = if (input.readInt() == 0) null else (input.readInt() != 0),
            enableStaticTracking = if (input.readInt() == 0) null else (input.readInt() != 0))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (enableVideoTracking == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (enableVideoTracking == true) 1 else 0)
        }
        if (enableStaticTracking == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (enableStaticTracking == true) 1 else 0)
        }
    }
}
