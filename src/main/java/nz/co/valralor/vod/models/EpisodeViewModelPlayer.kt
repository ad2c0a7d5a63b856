/*
 * Parcelable carrier of an episode's ids, labels and logo URL. It is written as six strings, and
 * CREATOR reads them back in the same order.
 */
package nz.co.valralor.vod.models

import android.os.Parcel
import android.os.Parcelable

data class EpisodeViewModelPlayer(
    val episodeId: String,
    val showId: String,
    val episode: String,
    val season: String,
    val show: String,
    val logoUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EpisodeViewModelPlayer> {
            // Reads must follow writeToParcel's field order. A null string throws
            // NullPointerException through !!.
            override fun createFromParcel(parcel: Parcel) = EpisodeViewModelPlayer(
                episodeId = parcel.readString()!!,
                showId = parcel.readString()!!,
                episode = parcel.readString()!!,
                season = parcel.readString()!!,
                show = parcel.readString()!!,
                logoUrl = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<EpisodeViewModelPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in constructor order, so adding a field needs a matching read at the
     * same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(episodeId)
        dest.writeString(showId)
        dest.writeString(episode)
        dest.writeString(season)
        dest.writeString(show)
        dest.writeString(logoUrl)
    }
}
