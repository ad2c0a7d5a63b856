package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * One item of a belt as the homepage sends it: a show or a live channel, by the belt's data
 * source.
 */
data class BeltItemDto(
    @SerializedName("show") val show: Show?,
    @SerializedName("channel") val channel: LiveTv?,
) {
    /** [benchmark] is the belt's position on the page. */
    fun toShowItem(benchmark: Int): ShowItem {
        val show = checkNotNull(show) { "A shows belt item has no show" }
        return ShowItem(id = show.id ?: "", show = show, verticalPos = benchmark)
    }

    fun toChannelItem(benchmark: Int): ChannelItem {
        val channel = checkNotNull(channel) { "A channels belt item has no channel" }
        return ChannelItem(id = channel.channelId, liveTv = channel)
    }
}
