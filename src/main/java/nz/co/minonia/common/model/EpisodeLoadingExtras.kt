/*
 * Parcelable pair of loading identifiers for an episode, written and read back in a fixed field
 * order.
 */
package nz.co.minonia.common.model

import android.os.Parcel
import android.os.Parcelable

data class EpisodeLoadingExtras(
        val brightcoveId: String,
        val adConfigId: String,
) : MediaLoadingExtras {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must mirror createFromParcel: brightcoveId first, then adConfigId.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(brightcoveId)
        out.writeString(adConfigId)
    }

    class Creator : Parcelable.Creator<EpisodeLoadingExtras> {
        override fun createFromParcel(parcel: Parcel): EpisodeLoadingExtras {
            // The !! throws if either string was written as null.
            return EpisodeLoadingExtras(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EpisodeLoadingExtras?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeLoadingExtras> = Creator()
    }
}
