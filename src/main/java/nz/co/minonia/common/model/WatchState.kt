/*
 * Records how far a viewer got through one video as Gson and Parcelable data, and derives a
 * playback State from the completion flag and position. Position is stored in seconds and read in
 * milliseconds, and classification and warnings are joined into one label. Equality and hashing
 * are written by hand over a subset of fields, and showId is the only mutable field, so it can be
 * filled in after parsing.
 */
package nz.co.minonia.common.model

import android.os.Parcelable
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
open class WatchState(@field:SerializedName(value = "videoId") val videoId: String?,
                      @field:SerializedName(value = "brightcoveId") val brightcoveId: String?,
                      @field:SerializedName(value = "videoTitle") val videoTitle: String?,
                      @field:SerializedName(value = "currentPosition") private val currentPosition: Long,
                      @field:SerializedName(value = "isComplete") val isComplete: Boolean?,
                      @field:SerializedName(value = "seasonId") val seasonId: String?,
                      @field:SerializedName(value = "vodClassification") val vodClassification: String? = "",
                      @field:SerializedName(value = "classificationWarnings") val classificationWarnings: String? = "",
                      @field:SerializedName(value = "nextUp") val nextUp: NextUp? = null,
                      var showId: String? = "") : Parcelable {

    enum class State {
        NONE, PARTIALLY_WATCHED, FINISHED
    }

    /**
     * The stored position is in seconds, so 90 becomes 90000 ms.
     */
    val currentPositionMs: Long
        get() = currentPosition * 1000

    val fullClassification: String
        get() {
            val classification = vodClassification ?: ""
            // A hyphen is added only when warnings are non-empty: "A" with "b" gives "A-b", and
            // with null or empty warnings it gives "A". A null classification adds nothing.
            val warnings = classificationWarnings?.let { if (it.isNotEmpty()) "-$it" else "" } ?: ""
            return "$classification$warnings"
        }

    /**
     * Completion takes priority over position, so a finished video with a non-zero position is
     * FINISHED. isComplete must be non-null here, or !! throws a NullPointerException.
     */
    val state: State
        get() = when {
            isComplete!! -> State.FINISHED
            currentPositionMs > 0 -> State.PARTIALLY_WATCHED
            else -> State.NONE
        }

    /**
     * Compares class, position, videoId, brightcoveId, classification, warnings, seasonId and
     * isComplete. videoTitle, nextUp and showId are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as WatchState?

        return if (java.lang.Double.compare(that!!.currentPosition.toDouble(), currentPosition.toDouble()) != 0) false
        else if (!Objects.equal(videoId, that.videoId)) false
        else if (!Objects.equal(brightcoveId, that.brightcoveId)) false
        else if (!Objects.equal(vodClassification, that.vodClassification)) false
        else if (!Objects.equal(seasonId, that.seasonId)) false
        else if (!Objects.equal(classificationWarnings, that.classificationWarnings)) false
        else Objects.equal(videoId, that.videoId) && Objects.equal(isComplete, that.isComplete)
    }

    /**
     * Hashes only seasonId, position and isComplete, which equals also compares, so equal states
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = seasonId?.hashCode() ?: 0
        var temp = java.lang.Double.doubleToLongBits(currentPosition.toDouble())
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + (isComplete?.hashCode() ?: 0)
        return result
    }

    /**
     * The currentPosition label prints the millisecond value, not the stored seconds.
     */
    override fun toString(): String = "WatchState{" +
            "videoId='$videoId" + '\''.toString() +
            ", brightcoveId='$brightcoveId" + '\''.toString() +
            ", videoTitle='$videoTitle" + '\''.toString() +
            ", currentPosition=$currentPositionMs" +
            ", isComplete=$isComplete" +
            ", seasonId=$seasonId" +
            ", vodClassification=" + vodClassification +
            ", classificationWarnings=" + classificationWarnings +
            ", nextUp =" + nextUp +
            ", showId =" + showId +
            '}'
}
