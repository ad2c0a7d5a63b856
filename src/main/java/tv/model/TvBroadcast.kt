package tv.model

import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Represents a TV broadcast.
 * @property title The broadcast title
 * @property showId The show ID
 * @property episodeId The episode ID
 * @property episodeName The episode's name
 * @property genre The broadcast genre
 * @property subgenre The broadcast subgenre
 * @property seriesImage The series image
 * @property episodeImage The episode image
 * @property showSynopsis The broadcast series synopsis
 * @property episodeSynopsis The broadcast episode synopsis
 * @property classification The broadcast classification
 * @property contentCharCode The broadcast content char code
 * @property episodeNumber The episode number
 * @property seriesNumber The series number
 * @property duration The broadcast duration
 * @property startDate The date and time when the broadcast starts
 * @property endDate The date and time when the broadcast ends
 * @property watchFromStart Whether the broadcast can be watched from the start
 * @property displayName The broadcast display name
 * @property spotlightImage The spotlight image
 */
class TvBroadcast(
    val title: String?,
    val showId: String?,
    val episodeId: String?,
    val episodeName: String?,
    val genre: String?,
    val subgenre: String?,
    val seriesImage: String?,
    val episodeImage: String?,
    val showSynopsis: String?,
    val episodeSynopsis: String?,
    val classification: String?,
    val contentCharCode: String?,
    val episodeNumber: Int?,
    val seriesNumber: Int?,
    val duration: Int,
    val startDate: Date?,
    val endDate: Date?,
    val watchFromStart: Boolean?,
    val displayName: String?,
    val spotlightImage: String?
) {
    /**
     * Built once from the constructor dates. The loop below never writes to it, so it is not
     * refreshed as time passes.
     */
    val dates = MutableStateFlow(broadcastProgress(startDate, endDate))
    /**
     * Milliseconds from now until endDate. It is null when endDate is null and goes negative after
     * the end. For example, an end at 10:00:00 read at 09:58:30 gives 90000.
     */
    val remainingMillis: MutableStateFlow<Long?> = MutableStateFlow(endDate?.time?.minus(Date().time))

    /**
     * Each instance starts its own loop on a new MainScope, so remainingMillis is written on the
     * main dispatcher. The loop runs only while remainingMillis has at least one collector.
     */
    init {
        // Refreshes the remaining time every second
        MainScope().launch {
            remainingMillis.subscriptionCount.collectLatest { count ->
            while (count > 0) {
                // This is recomputed on every tick rather than counted down, so a clock change is
                // picked up on the next tick. It stays null for the whole loop if endDate is null.
                remainingMillis.value = endDate?.time?.minus(Date().time)
                // Collectors can see a value up to about one second old.
                delay(1000L)
            }
            }
        }
    }

    /**
     * Compares only the twenty constructor values. The dates and remainingMillis flows are left
     * out, so the ticking countdown never makes two broadcasts unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvBroadcast) return false

        if (title != other.title) return false
        if (showId != other.showId) return false
        if (episodeId != other.episodeId) return false
        if (episodeName != other.episodeName) return false
        if (genre != other.genre) return false
        if (subgenre != other.subgenre) return false
        if (seriesImage != other.seriesImage) return false
        if (episodeImage != other.episodeImage) return false
        if (showSynopsis != other.showSynopsis) return false
        if (episodeSynopsis != other.episodeSynopsis) return false
        if (classification != other.classification) return false
        if (contentCharCode != other.contentCharCode) return false
        if (episodeNumber != other.episodeNumber) return false
        if (seriesNumber != other.seriesNumber) return false
        if (duration != other.duration) return false
        // Date equality compares millisecond time values.
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (watchFromStart != other.watchFromStart) return false
        if (displayName != other.displayName) return false
        if (spotlightImage != other.spotlightImage) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal broadcasts hash alike. A null field
     * contributes 0, and the multiply-by-31 steps wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (showId?.hashCode() ?: 0)
        result = 31 * result + (episodeId?.hashCode() ?: 0)
        result = 31 * result + (episodeName?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (subgenre?.hashCode() ?: 0)
        result = 31 * result + (seriesImage?.hashCode() ?: 0)
        result = 31 * result + (episodeImage?.hashCode() ?: 0)
        result = 31 * result + (showSynopsis?.hashCode() ?: 0)
        result = 31 * result + (episodeSynopsis?.hashCode() ?: 0)
        result = 31 * result + (classification?.hashCode() ?: 0)
        result = 31 * result + (contentCharCode?.hashCode() ?: 0)
        result = 31 * result + (episodeNumber?.hashCode() ?: 0)
        result = 31 * result + (seriesNumber?.hashCode() ?: 0)
        // duration is a non-null Int, so it is added directly without a null check.
        result = 31 * result + duration
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (watchFromStart?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (spotlightImage?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "TvBroadcast(title=$title, showId=$showId, episodeId=$episodeId, episodeName=$episodeName, genre=$genre, subgenre=$subgenre, seriesImage=$seriesImage, episodeImage=$episodeImage, showSynopsis=$showSynopsis, episodeSynopsis=$episodeSynopsis, classification=$classification, contentCharCode=$contentCharCode, episodeNumber=$episodeNumber, seriesNumber=$seriesNumber, duration=$duration, startDate=$startDate, endDate=$endDate, watchFromStart=$watchFromStart, displayName=$displayName, spotlightImage=$spotlightImage)"
    }
}
