/*
 * Builds the query string for live-stream ads from the "lsaiAds" entry of the ad parameters.
 * Bracketed tokens in its targeting map and custom-params string are filled with device,
 * advertising-id and channel values. Each pair is then written as "ads.key=value&", followed by
 * the encoded custom params, channel id and platform. Without params or that entry, the result is
 * an empty string.
 */
package app.ads

import android.net.Uri
import java.util.Date
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AdvertisingId
import nz.co.minonia.common.model.LiveTv

object AdUrlBuilder {
    @JvmStatic
    fun buildAdUrl(
        params: AdParams?,
        ppid: String,
        channelAdName: String,
        deviceType: String,
        segments: List<String>,
        id: AdvertisingId?,
        applicationId: String,
        liveTv: LiveTv
    ): String {
        // The pair holds the targeting map and the custom-params string; the map is copied to a
        // mutable one so its values can be rewritten in place.
        var adParams = params?.getParamsForAdType("lsaiAds") ?: return ""
        val targetingParams = adParams.first.toMutableMap()
        var custParams = adParams.second
        val platform = params?.platform ?: ""
        val liveBroadcast = liveTv.broadcasts?.firstOrNull { it.isLive(Date()) }

        // Missing values, such as a null display name or advertising id, become empty text; a
        // display name "Tv One 2" gives "tvone2" and "tv-one-2".
        listOf("[PPID]", "[msg]", "[channelAdName]", "[devicetype]", "[rdid]", "[is_lat]", "[bundle_id]", "[platform]","[channelTitle]"
        ,"[smallCaseNoSpacesDisplayName]","[kebabCaseDisplayName]").forEach { token ->
            val replacementValue = when (token) {
                "[PPID]" -> ppid
                "[smallCaseNoSpacesDisplayName]" -> liveTv.displayName?.replace(" ","")?.replace(".","")?.lowercase()
                "[msg]" -> segments.joinToString(",")
                "[channelTitle]" -> liveTv.channelId?.lowercase()
                "[kebabCaseDisplayName]" -> liveTv.displayName?.replace(" ", "-")?.lowercase()
                "[channelAdName]" -> channelAdName
                "[devicetype]" -> deviceType
                "[rdid]" -> id?.adId()
                "[is_lat]" -> if (id == null) null else if (id.isLat()) "1" else "0"
                "[bundle_id]" -> applicationId
                "[platform]" -> platform
                else -> ""
            } ?: ""

            // filterValues iterates over a separate map, so writing back into targetingParams does
            // not disturb the loop.
            targetingParams.filterValues { it.contains(token) }.forEach { (key, value) ->
                targetingParams[key] = value.replace(token, replacementValue)
            }
            custParams = custParams.replace(token, replacementValue)
        }

        var adUrl = "?"
        // Only description_url and iu_parts values are encoded, three and two times; a space
        // becomes %252520 or %2520.
        targetingParams.forEach { (key, value) ->
            val finalKey = when (key) {
                "description_url" -> Uri.encode(Uri.encode(Uri.encode(value)))
                "iu_parts" -> Uri.encode(Uri.encode(value))
                else -> value
            }
            adUrl += "ads.$key=$finalKey&"
        }
        adUrl += "ads.cust_params=${Uri.encode(Uri.encode(custParams))}&"
        adUrl += "ads.channelId=${liveTv.channelId}&"
        adUrl += "ads.platform=$platform"
        return adUrl
    }
}
