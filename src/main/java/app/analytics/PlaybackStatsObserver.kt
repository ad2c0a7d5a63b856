package app.analytics

import analytics.AnalyticsEventListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState
import nz.co.minonia.common.model.state.UpNextRequest

/**
 * Reports each episode the player plays to the tracker as a media session: its start, play and
 * pause, its ad breaks and ads, and its end (complete or stopped).
 */
class PlaybackStatsObserver(
    states: BehaviorSubject<MediaState>,
    events: Observable<Event>,
    tracker: AnalyticsEventListener,
) {
    init {
        // An event arrives before the state it makes, so a stop still finds its episode.
        events.subscribe { event ->
            val state = states.value!!
            val model = state.currentPlayingMedia() as? EpisodeVideoModel
            val leaves = event == Event.StopPlaying || (event as? Event.LocalPlayerDetached)?.isDestroying == true
            if (model != null && !state.isCasting && (leaves || event == Event.PlaybackEnd)) {
                tracker.trackVideoStop(model, state.calculateCurrentPositionMs(), event == Event.PlaybackEnd)
            }
        }
        // One report a triggering event, though an event can make more than one state.
        states.distinctUntilChanged { old, new -> old.triggeredEvent() === new.triggeredEvent() }.subscribe { state ->
            val model = state.currentPlayingMedia() as? EpisodeVideoModel
            val episode = model?.episode()
            if (model == null || episode == null || state.isCasting) return@subscribe
            val adBreak = state.currentAdBreak()
            when (val event = state.triggeredEvent()) {
                is Event.MediaLoaded ->
                    tracker.trackVideoPlaybackInitiated(model, state.pendingResumeOnPlay() != null, UpNextRequest.from(state))
                is Event.PlaybackStateChanged -> when {
                    adBreak != null -> {}
                    event.playbackState == PlaybackState.Started -> tracker.trackVideoContentStarted(model)
                    event.playbackState == PlaybackState.Paused -> tracker.trackVideoPaused(model)
                }
                is Event.AdBreakStarted ->
                    tracker.trackVideoAdPodStart(adBreak?.adBreakIndex() ?: 0, event.duration, episode, event.contentPositionMs == 0L)
                is Event.AdStarted ->
                    tracker.trackVideoAdStart(episode, adBreak?.currentPlayingAd(), adBreak?.currentPlayingAdIndex() ?: 1)
                Event.AdCompleted -> tracker.trackVideoAdComplete(episode)
                Event.AdBreakCompleted -> {
                    tracker.trackVideoAdPodComplete(episode)
                    // The content carries on playing after the break.
                    if (state.playbackState() == PlaybackState.Started) tracker.trackVideoContentStarted(model)
                }
                else -> {}
            }
        }
    }
}
