/*
 * Turns each pair of previous and current states into analytics calls. It sends a progress report
 * for an episode that stopped being current, and play, download or pause events for a current
 * episode that is not casting.
 */
package app.analytics

import logging.Logger
import app.ads.Option

import io.reactivex.rxjava3.functions.Consumer

import nz.co.valralor.vod.App
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.UpNextRequest

class PlaybackTracker<T>(
    private val handler: PlaybackAnalyticsHandler,
    private val app: App
) :
    Consumer<Pair<Option<MediaState>, Option<MediaState>>> {

    override fun accept(value: Pair<Option<MediaState>, Option<MediaState>>) {

        val lastItem = value.first
        val currItem = value.second

        val tag = handler
        Logger.log(
            2,
            handler.tag,
            "Last state = $lastItem, curr state = $currItem",
            null
        )

        // Playing episode changed
        val isCastStart = lastItem.value?.let { tag.getPlayingEpisodeId(it) }
            .run {
                this == currItem.value?.let { tag.getPlayingEpisodeId(it) }
            }

        if (!isCastStart) {
            // Progress is sent only if the previous state had an episode id. End of video is set
            // when the new state's event is PlaybackEnd.
            if (lastItem.value?.let { tag.getPlayingEpisodeId(it) } != null) {
                app.eventListener.onProgress(
                    mediaModel = lastItem.value!!.currentPlayingMedia() as EpisodeVideoModel,
                    positionMs = lastItem.value!!.calculateCurrentPositionMs(),
                    endOfVideo = currItem.value?.triggeredEvent() == Event.PlaybackEnd
                )
            }
        }

        // Casting states and states whose media is not an episode send no play, download or pause
        // events.
        if (currItem.value?.isCasting == false && currItem.value?.currentPlayingMedia() is EpisodeVideoModel) {

            val mediaModel = currItem.value?.currentPlayingMedia() as EpisodeVideoModel
            val state = currItem.value?.triggeredEvent()
            when {
                // MediaLoaded or CastDisconnected starts the episode, with the flag true only for
                // CastDisconnected, and also calls onDownload.
                state !is Event.MediaLoaded && state is Event.CastDisconnected
                        || state is Event.MediaLoaded -> {
                    app.eventListener.playEpisode(
                        mediaModel,
                        state is Event.CastDisconnected,
                        UpNextRequest.from(currItem.value!!)
                    )
                    app.eventListener.onDownload(mediaModel)
                }
                // Resume only calls onDownload; events not matched here send nothing.
                state is Event.Resume -> app.eventListener.onDownload(mediaModel)
                state == Event.Pause -> app.eventListener.onPause(mediaModel)
            }
        }
    }
}
