/*
 * Turns one Gson-read belt into a Belt for a given platform group. toModel first trims items to
 * the optional per-group maximum from platformGroupConfig. It then maps each remaining item to a
 * show or channel item by dataSource, passing the benchmark along. All other fields pass across
 * unchanged.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName
import kotlin.math.min

data class BeltDto(
        @SerializedName("dataSource"          ) val dataSource          : DataSource,
        @SerializedName("orientation"         ) val orientation         : Orientation,
        @SerializedName("placeholderType"     ) val placeholderType     : String?,
        @SerializedName("positionOfAds"       ) val positionOfAds       : List<Int>?,
        @SerializedName("presentationStyle"   ) val presentationStyle   : PresentationStyle,
        @SerializedName("sponsor"             ) val sponsor             : Sponsor?,
        @SerializedName("title"               ) val title              : String,
        @SerializedName("caption"             ) val caption             : String?,
        @SerializedName("callToAction"        ) val callToAction        : CallToAction?,
        @SerializedName("platformGroupConfig" ) val platformGroupConfig : PlatformGroupConfig?,
        @SerializedName("sponsorAdTile"       ) val sponsorAdTile       : SponsorAdTile?,
        @SerializedName("items"               ) val items               : List<BeltItemDto>
) {

    private fun itemsFor(group: PlatformGroup): List<BeltItemDto> {
        // With no config, or no maximum for this group, the whole item list is returned untrimmed.
        val maxBeltSize = platformGroupConfig?.maxBeltSizeFor(group)?.toInt()
                ?: return items
        // min keeps the end index in range: with 10 items, a maximum of 4 keeps the first 4, while
        // 20 keeps all 10.
        return items.subList(0, min(items.size, maxBeltSize))
    }

    fun toModel(platformGroup: PlatformGroup, benchmark: Int): Belt {
        val itemsList = itemsFor(platformGroup)
        return Belt(
            dataSource,
            when (dataSource) {
                DataSource.SHOWS -> itemsList.map { it.toShowItem(benchmark) }.toMutableList()
                DataSource.CHANNELS -> itemsList.map {  it.toChannelItem(benchmark) }.toMutableList()
                // Placeholder belts get an empty list whatever the items field holds.
                DataSource.PLACEHOLDER -> mutableListOf()
            },
            orientation,
            placeholderType,
            positionOfAds,
            presentationStyle,
            sponsor,
            title,
            caption,
            callToAction,
            platformGroupConfig,
            sponsorAdTile
        )
    }

}
