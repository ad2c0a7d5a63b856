/*
 * Models a live TV channel and its broadcast schedule. It works out which broadcast is on now or
 * next, and builds the ad parameter string for the channel. Every schedule lookup goes through
 * Broadcast.findLiveOrIncoming on the broadcasts list. getAdParamsString hashes the category and
 * resolves an advertising id, then hands these and this channel to AdUrlBuilder.
 */
package nz.co.minonia.common.model

import app.ads.AdUrlBuilder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.common.base.Charsets
import com.google.common.hash.Hashing
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Locale

class LiveTv(
    @SerializedName("channelId") val channelId: String,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("promoBeltImage") val promoBeltImage: String?,
    @SerializedName("spotlight") val spotlight: String?,
    @SerializedName("tile") val tile: String?,
    @SerializedName("videoRenditions") val videoRendition: VideoRenditions,
    @SerializedName("broadcasts") val broadcasts: List<Broadcast>?,
    @SerializedName("sponsor") val sponsor: Sponsor?
) {

    /**
     * Both ends are inclusive, so now equal to startDate or endDate counts as live. A null date
     * means not live.
     */
    fun isLive(now: Date, startDate: Date?, endDate: Date?): Boolean {
        return startDate != null &&
            endDate != null &&
            now >= startDate &&
            now <= endDate
    }


    fun findLiveAndNearestFutureProgram(now: Date): Pair<Broadcast?, Broadcast?> {
        // One second past the end of the current program, used to look up the one after it
        val currentProgram = Broadcast.findLiveOrIncoming(broadcasts, now)?.endDate?.let {
            Date(it.time + 1000)
        }
        // Runs the same search again. Its result becomes the first element of the pair.
        val nextProgram = Broadcast.findLiveOrIncoming(broadcasts, now)
        // Null when nothing is live or upcoming, or when that broadcast has no end date; the
        // second element is then null.
        val afterCurrent = currentProgram?.let { Broadcast.findLiveOrIncoming(broadcasts, it) }
        return Pair(nextProgram, afterCurrent)
    }

    /**
     * Uses the device clock at the moment of the call.
     */
    fun findLiveOrNearestFutureProgram(): Broadcast? {
        return findLiveOrNearestFutureProgram(Date())
    }

    fun findLiveOrNearestFutureProgram(now: Date): Broadcast? {
        return Broadcast.findLiveOrIncoming(broadcasts, now)
    }


    fun getAdParamsString(
        category: String?,
        segments: List<String>,
        applicationId: String,
        adParams: AdParams?,
        deviceType: String,
        info: AdvertisingIdClient.Info?
    ): String {
        // Upper-case hex MD5 of the category and device type joined by a hyphen. For example,
        // category news and type tv give the input news-tv. The result is empty when category is
        // null.
        val md5 = if (category != null)
            Hashing.md5()
                .hashString("$category-$deviceType", Charsets.UTF_8)
                .toString()
                .uppercase(Locale.getDefault())
        else ""

        // Fall back to an all-zero advertising id when none is available
        val id = if (info?.id.isNullOrEmpty()) {
            "00000000-0000-0000-0000-000000000000"
        } else {
            info?.id
        }
        // Limit-ad-tracking defaults to false when info is null.
        val advertisingId = AdvertisingId.create(id, info?.isLimitAdTrackingEnabled ?: false)
        val params =  AdUrlBuilder.buildAdUrl(
            adParams,
            md5,
            displayName ?: "",
            deviceType,
            segments,
            advertisingId,
            applicationId,
            this,
        )
        return params

    }

}
