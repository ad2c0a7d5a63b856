/*
 * Holds one scheduled programme airing as parsed by Gson, using the SerializedName keys, and
 * carries it between Android components as a Parcelable. Parceling writes the twenty constructor
 * properties in a fixed sequence that CREATOR reads back in the same sequence, so both sides must
 * change together. The companion picks the airing to show from a list, relying on isLive, while
 * the instance helpers format classification and genre strings and check timing against the clock.
 */
package nz.co.minonia.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Locale

data class Broadcast(
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("showId")
        val showId: String? = "",
        @SerializedName("episodeId")
        val episodeId: String? = "",
        @SerializedName("episodeName")
        val episodeName: String? = "",
        @SerializedName("genre")
        val genre: String? = "",
        @SerializedName("subgenre")
        val subgenre: String? = "",
        @SerializedName("seriesImage")
        val seriesImage: String? = "",
        @SerializedName("episodeImage")
        val episodeImage: String? = "",
        @SerializedName("showSynopsis")
        val showSynopsis: String? = "",
        @SerializedName("episodeSynopsis")
        val episodeSynopsis: String? = "",
        @SerializedName("classification")
        val classification: String? = "",
        @SerializedName("contentCharCode")
        val contentCharCode: String? = "",
        @SerializedName("episodeNumber")
        val episodeNumber: Int? = null,
        @SerializedName("seriesNumber")
        val seriesNumber: Int? = null,
        @SerializedName("duration")
        val duration: Int = 0,
        @SerializedName("startDate")
        val startDate: Date? = null,
        @SerializedName("endDate")
        val endDate: Date? = null,
        @SerializedName("watchFromStart")
        val watchFromStart: Boolean? = false,
        var displayName: String? = null,
        var spotlightImage: String? = null) : Parcelable {

    /**
     * Gson skips transient fields, so the channel fields are never filled from JSON and must be
     * assigned after parsing.
     */
    @Transient
    var channelId: String? = null
    @Transient
    var channelTitle: String? = null
    @Transient
    var channelDisplayName: String? = null
    @Transient
    var logo: String? = null
    var sponsor: Sponsor? = null
    var videoRenditions: VideoRenditions? = null
    var showEpisodes: Boolean? = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Broadcast> = object : Parcelable.Creator<Broadcast> {
            // Kotlin evaluates arguments left to right, which keeps the reads in writeToParcel's
            // order. Nullable values take a flag first: an episodeNumber of 5 arrives as 1 then 5,
            // and null arrives as a single 0.
            override fun createFromParcel(parcel: Parcel): Broadcast = Broadcast(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int): Array<Broadcast?> = arrayOfNulls(size)
        }

        /**
         * Returns the first broadcast that is live at [now] (or has no schedule at all),
         * otherwise the upcoming broadcast that starts soonest.
         */
        @JvmStatic
        fun findLiveOrIncoming(broadcasts: Iterable<Broadcast?>?, now: Date): Broadcast? {
            // A null list yields null, and so does an empty one, since result stays unset.
            if (broadcasts == null) return null

            var result: Broadcast? = null
            // Holds the smallest positive start offset found so far. MAX_VALUE means none has been
            // found yet.
            var time: Long = Long.MAX_VALUE
            for (i in broadcasts) {
                val startDate = i?.startDate
                val endDate = i?.endDate

                // an entry without dates and display name is taken as is
                var metaOnly = startDate == null && endDate == null && i?.displayName == null
                // Entries that have only one date, or whose end is before now, are skipped unless
                // they count as metaOnly. A null element has no dates or name, so it counts as
                // metaOnly and is returned at once as null.
                if (!metaOnly && (startDate == null || endDate == null || endDate.before(now))) continue
                if (i?.isLive(now) == true || metaOnly) return i

                // Milliseconds until the entry starts. For example, a 10:30 start at 10:00 gives
                // 1,800,000. Entries already under way have returned above as live, so a positive
                // value here means a future start.
                val startLimit = (startDate?.time ?: 0L) - now.time
                // A tie keeps the earlier entry in iteration order, because only a strictly
                // smaller offset replaces it.
                if (startLimit > 0 && (result == null || startLimit < time)) {
                    result = i
                    time = startLimit
                }
            }
            return result
        }
    }

    fun getCertifications(): String? {
        // Classification M with code V gives "M-V". If both are empty, contentCharCode is returned
        // as it is, either "" or null.
        if (!classification.isNullOrEmpty() && !contentCharCode.isNullOrEmpty())
            return "$classification-$contentCharCode"
        return if (!classification.isNullOrEmpty())
            classification
        else
            contentCharCode
    }

    fun getGenreIDsForTracking(): String {
        // "Drama, Comedy" becomes "drama,comedy", and a null genre becomes "". The ROOT locale
        // stops device language rules from changing letters while lowering case.
        val genres = (genre ?: "").lowercase(Locale.ROOT)
                .split(", ")
        return genres.joinToString(",")
    }

    /**
     * Both bounds are inclusive, so the start and end instants count as live. A missing date
     * always gives false.
     */
    fun isLive(now: Date): Boolean {
        if (startDate != null
                && endDate != null
                && now >= startDate
                && now <= endDate)
            return true

        return false
    }

    fun isFinished(): Boolean {
        // A null endDate becomes 0, so an airing with no end is always reported as finished.
        // Unlike isLive, this check reads the system clock rather than taking a time.
        val endTime = endDate?.time ?: 0L
        val currentTime = if (endTime < Long.MAX_VALUE) endTime else Long.MAX_VALUE
        if (Date().time >= currentTime) return true
        return false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(title)
            writeString(showId)
            writeString(episodeId)
            writeString(episodeName)
            writeString(genre)
            writeString(subgenre)
            writeString(seriesImage)
            writeString(episodeImage)
            writeString(showSynopsis)
            writeString(episodeSynopsis)
            writeString(classification)
            writeString(contentCharCode)
            // The presence flag written here is what CREATOR tests before it reads the value.
            if (episodeNumber == null) writeInt(0) else {
                writeInt(1)
                writeInt(episodeNumber)
            }
            if (seriesNumber == null) writeInt(0) else {
                writeInt(1)
                writeInt(seriesNumber)
            }
            writeInt(duration)
            // Dates go through Java serialization, which also accepts null.
            writeSerializable(startDate)
            writeSerializable(endDate)
            if (watchFromStart == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (watchFromStart) 1 else 0)
            }
            writeString(displayName)
            writeString(spotlightImage)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
