/*
 * Holds a user's terms acceptance, third-party sharing consent and subscription flags, and carries
 * them through Android Parcels. Writing and reading must use the same order: both booleans as
 * ints, then the map size, then each key followed by its flag as 1 or 0.
 */
package nz.co.valralor.vod.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MWData (
    @SerializedName("terms")
    var acceptedTermsAndConditions: Boolean = false,
    @SerializedName("third_party_share")
    var thirdPartyShare: Boolean = false,
    var subscriptions: HashMap<String,Boolean> = hashMapOf()
): Parcelable {

    fun subscribeToNewsletter() {
        this.subscriptions["tv3_news"] = true
    }

    fun unSubscribeToNewsletter() {
        this.subscriptions["tv3_news"] = false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(this.acceptedTermsAndConditions) 1 else 0)
        parcel.writeInt(if(this.thirdPartyShare) 1 else 0)
        // The count goes first so the reader knows how many key and flag pairs follow; an empty
        // map writes only 0.
        parcel.writeInt(subscriptions.size)

        for ((key,value) in subscriptions) {
            parcel.writeString(key)
            parcel.writeInt(if(value) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MWData> {
        override fun createFromParcel(parcel: Parcel): MWData {
            var terms = parcel.readInt() != 0
            var share = parcel.readInt() != 0
            val size = parcel.readInt()
            val subscriptions = HashMap<String,Boolean>(size)

            // Runs exactly size times, for example 3, 2, 1 for a size of 3, and not at all for 0;
            // a null key fails here.
            for (i in size downTo  1) {
                val key = parcel.readString()
                val value = parcel.readInt() != 0
                subscriptions[key!!] = value
            }
            return MWData(terms,share,subscriptions)
        }

        override fun newArray(size: Int): Array<MWData?> {
            return arrayOfNulls(size)
        }
    }
}
