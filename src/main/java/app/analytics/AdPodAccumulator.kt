/*
 * Folds player states into an optional snapshot of the ad pod in progress, firing ad and pod start
 * and completion events when the active ad break changes. Each call compares the new state's
 * active break with the one in the stored snapshot's state. It then returns a fresh snapshot or
 * NoneValue, which becomes the next call's accumulator.
 */
package app.analytics

import logging.Logger
import app.ads.NoneValue
import app.ads.Option
import app.ads.SomeValue

import io.reactivex.rxjava3.functions.BiFunction

import nz.co.valralor.vod.App
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.UpNextRequest

private const val TAG = "AdBreakAnalyticsHandler"

/**
 * Accumulates the states of the player tracking the current ad pod playing
 */
class AdPodAccumulator<T1, T2, R>(private val app: App) : BiFunction<Any, Any, Option<*>> {

    /**
     * The previous result arrives as acc. It must be an Option of AdPodState, and state must be a
     * MediaState, or the casts throw.
     */
    override fun apply(
        acc: Any,
        state: Any
    ): Option<*> {
        var g = acc as Option<AdBreakHelper.AdPodState?>
        val mediaState = state as MediaState

        val currentAd = AdBreakHelper.activeAdBreak(mediaState)
        val previousAd = g.value?.let { AdBreakHelper.activeAdBreak(it.state) }

        // If the active break is unchanged, no event fires and the old snapshot is returned,
        // keeping its start time.
        if (previousAd != currentAd) {

            // A LocalPlayerDetached event blocks both completion events, but not the start events
            // below.
            val isVirtualFrameworkAvailable =
                mediaState.triggeredEvent() !is Event.LocalPlayerDetached
            if (isVirtualFrameworkAvailable && previousAd != null
                && (previousAd.adBreakIndex() != currentAd?.adBreakIndex()
                        || previousAd.currentPlayingAdIndex() != currentAd?.currentPlayingAdIndex())) {

                val mediaModel = g.value?.state?.currentPlayingMedia() as EpisodeVideoModel
                Logger.log(1, TAG, "trackVideoAdComplete", null)
                mediaModel.episode()?.let {
                    app.eventListener.onAdBreakComplete(it)
                }
            }

            // A pod completes only when the break index changes; moving to the next ad in the same
            // break completes just the ad.
            if (mediaState.triggeredEvent() !is Event.LocalPlayerDetached
                && (previousAd != null
                        && previousAd.adBreakIndex() != currentAd?.adBreakIndex())) {

                val adPodState = g.value!!
                val mediaModel = adPodState.state.currentPlayingMedia() as EpisodeVideoModel
                Logger.log(1, TAG, "trackVideoAdPodComplete", null)

                mediaModel.episode()?.let {
                    val cuePointIndex = previousAd.adBreakIndex()!!
                    // Pod duration is the previous state's clock minus the stored start time, e.g.
                    // 95000 - 65000 gives 30000 ms.
                    val localTimeMs = adPodState.state.clock().elapsedTime() - adPodState.clockTimeMills
                    val upNextRequest = UpNextRequest.from(adPodState.state)
                    app.eventListener.onAdPodComplete(cuePointIndex, localTimeMs, it, upNextRequest)
                }
            }

            if (mediaState.currentPlayingMedia() is EpisodeVideoModel
                && (currentAd != null
                        && previousAd?.adBreakIndex() != currentAd.adBreakIndex())
            ) {
                val mediaModel = mediaState.currentPlayingMedia() as EpisodeVideoModel
                Logger.log(1, TAG, "trackVideoAdPodStart", null)

                mediaModel.episode()?.let {
                    val cuePointIndex = currentAd.adBreakIndex()!!
                    // Autoplay is true when the first cue point starts at 0. With no cue points,
                    // the fallback 1 makes it false.
                    val isAutoPlay = (mediaState.cuePoints()
                        ?.firstOrNull()
                        ?.absoluteStartPosition() ?: 1L) == 0L
                    val startCombinedPosition =
                        mediaState.calculateCurrentPositionMs() / 1000L
                    val numAds = currentAd.numAds()
                    val upNextRequest = UpNextRequest.from(mediaState)
                    app.eventListener.onAdPodStart(
                        cuePointIndex,
                        startCombinedPosition,
                        it,
                        isAutoPlay
                    )
                }
            }

            // Fires on a new break or on a new ad within the same break, so a pod's first ad
            // triggers both pod start and ad start.
            if (mediaState.currentPlayingMedia() is EpisodeVideoModel
                && (currentAd != null
                        && (previousAd?.adBreakIndex() != currentAd.adBreakIndex()
                        || previousAd?.currentPlayingAdIndex() != currentAd.currentPlayingAdIndex()))
            ) {
                val mediaModel = mediaState.currentPlayingMedia() as EpisodeVideoModel
                Logger.log(1, TAG, "trackVideoAdStart", null)
                mediaModel.episode()?.let {
                    app.eventListener.onAdBreak(
                        it,
                        currentAd.currentPlayingAd(),
                        currentAd.currentPlayingAdIndex()
                    )
                }
            }

            // The snapshot is cleared when no break is active or the media is not an episode, so
            // the next break counts as a new pod.
            g = if (currentAd == null || !(mediaState.currentPlayingMedia() is EpisodeVideoModel)) {
                NoneValue
            } else {

                // The start time is kept while the break index stays the same, so changing ads
                // within a pod does not reset the duration.
                val startClockTimeMillis =
                    if (g.value?.adBreakIndex == currentAd.adBreakIndex()) {
                        g.value!!.clockTimeMills
                    } else {
                        mediaState.clock().elapsedTime()
                    }

                val adBreakIndex = currentAd.adBreakIndex()!!
                AdBreakHelper.AdPodState(startClockTimeMillis, currentAd, adBreakIndex)
                    .also { it.state = mediaState }
                    .let { SomeValue(it) }
            }
        }
        return g
    }
}
