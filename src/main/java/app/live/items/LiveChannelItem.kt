package app.live.items

import app.config.UserSession
import app.playback2.StreamInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.AdParams
import nz.co.minonia.common.model.LiveTv
import nz.co.minonia.common.model.Sponsor
import nz.co.minonia.common.model.getLiveTvUrl

data class LiveChannelItem(
    val channelId: String,
    val logo: String?,
    val displayName: String?,
    val sponsor: Sponsor?,
    val broadcastItems: List<LiveBroadcastItem>,
    val liveTv: LiveTv,
    var adParams: AdParams? = null,
    val adInfo: AdvertisingIdClient.Info?,
) {
    /**
     * Keeps copies of the items so the original broadcastItems stays untouched and can be copied
     * again on reset.
     */
    val broadcastItemsState = MutableStateFlow(broadcastItems.map { it.copy() })


    /**
     * Builds a new StreamInfo on each call. isGeoBlocked is false only when geoBlock is explicitly false.
     * blockingGet waits on the calling thread for the first event list.
     */
    fun buildPlaybackParams() = StreamInfo(
        isGeoBlocked = UserSession.appParams?.geoBlock != false,
        baseUrl = getLiveTvUrl(
            UserSession.appParams?.adBeaconModel,
            liveTv.videoRendition.lsai,
            liveTv.videoRendition.hlsUrl,
        ),
        name = liveTv.videoRendition.brightcoveId,
        suffix = liveTv.getAdParamsString(
            UserSession.userInfo?.userToken,
            App.getInstance().eventListener.getRecentSearches().firstOrError().blockingGet() as MutableList<String>,
            "com.example.android.tv",
            adParams,
            UserSession.appParams?.platformGroup.orEmpty(),
            adInfo,
        ),
        broadcast = broadcastItemsState.value.firstOrNull()?.broadcast,
    )

    init {
        // The loop runs on the main thread and has no stop condition.
        val scope = MainScope()
        scope.launch {
            // Once the first broadcast has finished, the list is reset from the original items every second
            while (true) {
                val items = broadcastItemsState.value

                // Only the head broadcast is checked, and an empty list is left alone.
                if (items.isNotEmpty() && items[0].broadcast.isFinished()) {
                    val resetItems = broadcastItems.map { it.copy() }
                    broadcastItemsState.update {
                        resetItems
                    }

                    buildPlaybackParams().broadcast =
                        if (resetItems.isEmpty()) null else resetItems[0].broadcast
                }

                delay(1_000L)
            }
        }
    }

}
