package app.account

import app.ads.Option
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import io.reactivex.rxjava3.functions.Function3
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.AdvertisingId
import nz.co.minonia.common.model.BroadcastMediaModel
import nz.co.minonia.common.model.BroadcastMediaModelId
import nz.co.minonia.common.model.LiveTv
import nz.co.minonia.common.model.MediaLoadingExtras

/**
 * The broadcast of the live channel that [id] names, from the channels of the programme guide:
 * the channel's HLS stream, with the live ad parameters for the viewer's segments. Throws
 * NoSuchElementException when no channel has that video.
 */
class BroadcastModelLoader(
    val loader: PlaybackRepository,
    val id: BroadcastMediaModelId,
    val appParams: String?,
    val adParams: AdParams?,
    val extras: MediaLoadingExtras?,
) : Function3<List<LiveTv>, List<String>, Option<AdvertisingId>, BroadcastMediaModel> {
    override fun apply(channels: List<LiveTv>, segments: List<String>, advertisingId: Option<AdvertisingId>): BroadcastMediaModel {
        val liveTv = channels.first { it.videoRendition.brightcoveId == id.brightcoveVideoId() }
        val video = Video.createVideo(liveTv.videoRendition.hlsUrl, DeliveryType.HLS)
        val adParamsString = liveTv.getAdParamsString(null, segments, appParams ?: "", adParams, "tv", null)
        return BroadcastMediaModel.create(video, null, liveTv, adParamsString)
    }
}
