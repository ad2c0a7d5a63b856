/*
 * Drives media playback as a state machine: every incoming event is checked against the current
 * MediaState snapshot, a new immutable snapshot is built from it and pushed to stateSubject, and
 * the matching player (the attached local player or the cast player) is told what to do. All
 * handling runs on the main thread, so each read-modify-emit sequence finishes before the next
 * event is handled, and async media loads switch back to the main thread before they touch state.
 * startPlayback, seekTo, playNextEpisode and loadCastMedia are shared helpers that several events
 * reuse. Pending-resume fields carry a target position across asynchronous steps such as media
 * loading, ad breaks and switching between local and cast output.
 */
package ui

import app.account.PlaybackRepository
import app.ads.UptimeClock
import android.os.Looper
import cast.CastPlayer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import nz.co.minonia.common.model.BroadcastMediaModelId
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.MediaLoadingExtras
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.AdBreak
import nz.co.minonia.common.model.state.Caption
import nz.co.minonia.common.model.state.CurrentPlayingAd
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PendingResume
import nz.co.minonia.common.model.state.PlaybackState
import logging.Logger
import nz.co.valralor.vod.App

/**
 * This class manages all states of media playback
 */
class MediaHandler(repository: PlaybackRepository, castPlayer: CastPlayer) {

    /**
     * Log tag passed to every Logger.log call in this class.
     */
    val tag = "MediaHandler"
    /**
     * Null while no local player is attached; set by LocalPlayerAttached and cleared by
     * LocalPlayerDetached, and most handlers fall back to the cast player or to a log message when
     * it is null.
     */
    var localPlayer: PlayerView2? = null

    val repository: PlaybackRepository = repository
    private val castPlayer = castPlayer

    companion object {
        /**
         * Thirty minutes, so 1,800,000 ms; a local player reattached after a longer gap asks the
         * user to confirm resuming instead of continuing silently.
         */
        val DETACH_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30)
    }

    /**
     * Because it is a BehaviorSubject created with a default, it always holds a snapshot, which is
     * why getMediaState can assert non-null; the initial empty state carries UptimeClock, which
     * later handlers read through clock().
     */
    @JvmField
    val stateSubject: BehaviorSubject<MediaState> = BehaviorSubject.createDefault(MediaState.emptyBuilder(UptimeClock).build())

    /**
     * Every handled event is published here before the state it leads to is emitted; a
     * PublishSubject keeps no history, so late subscribers see only later events.
     */
    @JvmField
    val eventSubject = PublishSubject.create<Event>()

    init {
        // Each new playing media gets its up next: the recommendation is loaded as the content
        // nears its end and goes into the state as the upcoming video. switchMap disposes the
        // loader built for the previous media as soon as another one plays.
        stateSubject.distinctUntilChanged(SamePlayingModelPredicate.instance)
                .switchMap(RecommendedVideoStreamMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecommendedVideoConsumer(this))
    }

    /**
     * Returns the latest snapshot; every handler reads it once as oldState and builds the next
     * state from it, so reading again after an emit picks up the newer value.
     */
    fun getMediaState() = stateSubject.value!!

    /**
     * @throws IllegalStateException if this method was not called from main thread
     */
    fun handleEvent(event: Event) {
        // Mutations are confined to the main thread so that two events can never interleave their
        // read and emit of the state; the async loaders also observe on the main thread for the
        // same reason.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Post event can only be called on main thread")
        }
        // Level 1 is the same level emitState uses for every new state.
        Logger.log(1, tag, "Received event: $event", null)
        eventSubject.onNext(event)

        when (event) {
            is Event.StartPlaying -> {
                // No pending resume and no up-next source are passed, so playback starts from
                // whatever position the loaded media model reports.
                startPlayback(event.mediaId, event.extras, null, null, false, event)
            }

            is Event.PositionChanged -> {
                // Saves the reported position together with a fresh timestamp from the state's own
                // clock.
                val oldState = getMediaState()
                val newState = oldState.toBuilder()
                        .relativePositionMs(event.relativePositionMs.toLong())
                        .withNowAsTimestamp(oldState.clock())
                        .triggeredEvent(event)
                        .build()
                emitState(newState)
            }

            is Event.MediaLoaded -> {
                val oldState = getMediaState()
                val mediaModel = event.media

                // A newly loaded model starts with no ad break and no upcoming video, and takes
                // its duration from the model's video.
                val newState = oldState.toBuilder()
                        .currentPlayingMedia(mediaModel)
                        .currentAdBreak(null)
                        .durationMs(mediaModel.video().duration)
                        .upcomingVideo(null)
                        .triggeredEvent(event)
                        .withNowAsTimestamp(oldState.clock())

                // A start position above zero becomes a resume point applied after the first ad
                // break, with ads skipped, but only when no other resume is already pending; a
                // resume requested by startPlayback or a retry takes precedence.
                if (oldState.pendingResumeOnPlay() == null && oldState.pendingResumeOnAdBreakCompleted() == null && mediaModel.startPositionMs() > 0) {
                    newState.pendingResumeOnAdBreakCompleted(PendingResume.create(mediaModel.startPositionMs(), true))
                }

                if (oldState.isCasting()) {
                    // A pending resume from startPlayback wins over the model's own start
                    // position, and ads are skipped only if that pending resume says so.
                    val pendingResumeOnPlay = oldState.pendingResumeOnPlay()
                    val resumePositionOnPlay = pendingResumeOnPlay?.positionMs() ?: mediaModel.startPositionMs()
                    val skipAdsOnResume = pendingResumeOnPlay?.skipAds() ?: false

                    // update state first
                    emitState(
                            newState
                                    .playbackState(PlaybackState.Preparing)
                                    .pendingResumeOnPlay(null)
                                    .build()
                    )

                    // The cast player gets the media after the Preparing state is out, and the
                    // pending resume is cleared in that same state because it has been handed to
                    // the cast load.
                    castPlayer.load(mediaModel, resumePositionOnPlay, skipAdsOnResume)
                } else if (localPlayer != null) {
                    // The local player consumes pendingResumeOnPlay later, when it reports
                    // Started.
                    newState.playbackState(PlaybackState.Preparing)

                    // update state first when there's a local player available
                    emitState(newState.build())

                    localPlayer!!.loadMedia(mediaModel)
                } else {
                    // Broadcast media goes straight to Started with no player attached; any other
                    // media waits for a LocalPlayerAttached event to resume it.
                    if (oldState.currentPlayingModelId() != null && oldState.currentPlayingModelId() is BroadcastMediaModelId) {
                        emitState(newState.playbackState(PlaybackState.Started).triggeredEvent(event).build())
                    } else {
                        // no player available yet, wait for a local player to be attached
                        emitState(newState.playbackState(PlaybackState.WaitingForLocalPlayer).triggeredEvent(event).build())
                    }
                }
            }

            is Event.LocalPlayerAttached -> {
                // A second attach is only logged; the new player still replaces the old one below.
                if (localPlayer != null) {
                    Logger.log(3, tag, "There is already an attached local player", null)
                }
                val player = event.player

                val oldState = getMediaState()

                // Completes a load that MediaLoaded parked because no local player was present.
                if (oldState.playbackState() == PlaybackState.WaitingForLocalPlayer) {
                    emitState(oldState.toBuilder()
                            .playbackState(PlaybackState.Preparing)
                            .withNowAsTimestamp(oldState.clock())
                            .triggeredEvent(event)
                            .build())

                    player.loadMedia(oldState.currentPlayingMedia())
                } else if (oldState.currentPlayingModelId() is EpisodeVideoModelId && !oldState.isCasting()) {
                    if (oldState.localPlayerLastDetachTimestampMs() != null) {
                        val currentTimestamp = oldState.clock().elapsedTime()
                        val previousTimestamp = oldState.localPlayerLastDetachTimestampMs()!!
                        // Example: detached at 1,000,000 ms of elapsed time and reattached at
                        // 2,900,000 ms gives 1,900,000 ms, over the 1,800,000 ms limit, so the
                        // player is stopped and the state waits for ConfirmResumePlaying.
                        if (currentTimestamp - previousTimestamp > DETACH_TIMEOUT_MS) {
                            // need to confirm with user to resume the media
                            player.stop()
                            emitState(oldState.toBuilder()
                                    .playbackState(PlaybackState.ConfirmingResume)
                                    .triggeredEvent(event)
                                    .build())
                        } else {
                            player.hideControls()
                            // Without a loaded model there is nothing to play, so state and player
                            // are left as they are.
                            if (oldState.currentPlayingMedia() != null) {
                                emitState(oldState.toBuilder()
                                        .playbackState(PlaybackState.Started)
                                        .triggeredEvent(event)
                                        .build())

                                player.play()
                            }
                        }
                    }
                }
                // The player is stored in every branch, including when it was not asked to load or
                // play anything.
                localPlayer = player
            }

            is Event.LocalPlayerDetached -> {
                // A detach from a player other than the stored one is ignored, which keeps a stale
                // view from clearing the current player.
                localPlayer?.let {
                    if (it != event.player) {
                        Logger.log(3, tag, "Attached player is not the one to be detached", null)
                    } else {
                        // update state first
                        val oldState = getMediaState()

                        // While casting, only the reference is dropped, because playback continues
                        // on the cast device.
                        if (!oldState.isCasting()) {
                            if (event.isDestroying) {
                                val newState = MediaState.emptyBuilder()
                                        .triggeredEvent(event)
                                        .build()

                                emitState(newState)

                                localPlayer?.stop()
                            } else {
                                val newState = oldState.toBuilder()
                                        .localPlayerLastDetachTimestampMs(oldState.clock().elapsedTime())
                                        .withNowAsTimestamp(oldState.clock())
                                        .triggeredEvent(event)
                                        .build()

                                emitState(newState)
                            }
                        }

                        localPlayer = null
                    }
                }
            }

            is Event.CastConnected -> {
                val oldState = getMediaState()
                val castCurrentPlaying = event.castStatus.currentPlayingMediaId()

                // The cast device is already playing something, so its status becomes the source
                // of truth: local playback stops and the id, position, duration and state are
                // copied from the device.
                if (castCurrentPlaying != null) {
                    localPlayer?.stop()

                    val newState = oldState.toBuilder()
                            .castingSessionId(event.sessionId)
                            .castingDeviceName(event.deviceName)
                            .currentPlayingModelId(castCurrentPlaying)
                            .relativePositionMs(event.castStatus.positionMs())
                            .durationMs(event.castStatus.durationMs())
                            .playbackState(event.castStatus.playbackState())
                            .withNowAsTimestamp(oldState.clock())
                            .triggeredEvent(event)
                            .build()

                    emitState(newState)

                    // The cast status gives only an id, so the full media model is fetched
                    // afterwards and merged in if the same id is still current.
                    loadCastMedia(castCurrentPlaying)
                } else {
                    // The device is idle but something was playing locally, so playback is handed
                    // over to the cast session.
                    if (oldState.currentPlayingModelId() != null) {
                        val newState = oldState.toBuilder()
                                .castingSessionId(event.sessionId)
                                .castingDeviceName(event.deviceName)
                                .triggeredEvent(event)
                                .build()
                        emitState(newState)

                        if (oldState.currentPlayingMedia() == null) {
                            // the media model is not loaded yet, so start the playback from the last known position
                            startPlayback(oldState.currentPlayingModelId()!!, null, PendingResume.create(oldState.relativePositionMs(), true), null, false, event)
                        } else {
                            localPlayer?.stop()

                            // continue playing the media on the Chromecast
                            val playPos = when {
                                oldState.pendingResumeOnSeek() != null -> oldState.pendingResumeOnSeek()!!.positionMs()
                                oldState.pendingResumeOnAdBreakCompleted() != null -> oldState.pendingResumeOnAdBreakCompleted()!!.positionMs()
                                else -> oldState.calculateCurrentPositionMs()
                            }

                            val adBreak = oldState.currentAdBreak()
                            // Ads are skipped on the cast device only when the current break holds
                            // exactly one ad and the waiting resume asks for skipping; every other
                            // case plays the ads.
                            val skipAdsOnPlay = if (adBreak != null && adBreak.numAds() == 1) {
                                oldState.pendingResumeOnAdBreakCompleted()?.skipAds() ?: false
                            } else {
                                false
                            }

                            castPlayer.load(oldState.currentPlayingMedia(), playPos, skipAdsOnPlay)
                        }
                    } else {
                        // With nothing playing, only the session id and device name are recorded.
                        val newState = oldState.toBuilder()
                                .castingSessionId(event.sessionId)
                                .castingDeviceName(event.deviceName)
                                .triggeredEvent(event)
                                .build()
                        emitState(newState)
                    }
                }
            }

            is Event.CastStatusUpdated -> {
                val oldState = getMediaState()
                if (oldState.isCasting()) {
                    val castStatus = event.castStatus
                    val currentCastPlayingMediaId = castStatus.currentPlayingMediaId()
                    val currentPlayingMediaId = oldState.currentPlayingModelId()
                    val currentPlayingMedia = oldState.currentPlayingMedia()
                    // Status updates apply only when nothing is known locally or the device
                    // reports the same media id, so a status for unrelated media does not
                    // overwrite the state.
                    if (currentPlayingMediaId == null || currentPlayingMediaId == currentCastPlayingMediaId) {
                        val newState = oldState.toBuilder()
                                .currentPlayingModelId(currentCastPlayingMediaId)
                        // keep the loaded media model only when it still belongs to the media playing on the cast device
                        newState.currentPlayingMedia(if (currentPlayingMedia == null || currentPlayingMediaId == currentCastPlayingMediaId) {
                            currentPlayingMedia
                        } else {
                            null
                        })
                        // Duration, position, captions, ad break and playback state all come from
                        // the cast device while casting.
                        val state = newState.durationMs(castStatus.durationMs())
                                .relativePositionMs(castStatus.positionMs())
                                .castSelectedCaptionId(castStatus.selectedCaptionId())
                                .availableCaptions(castStatus.availableCaptions())
                                .currentAdBreak(castStatus.currentPlayingAdBreak())
                                .withNowAsTimestamp(oldState.clock())
                                .playbackState(castStatus.playbackState())
                                .triggeredEvent(event)
                                .build()

                        emitState(state)

                        // The model is fetched when the device names media that is either not
                        // loaded here or loaded under a different id.
                        if (currentCastPlayingMediaId != null && (currentPlayingMedia == null || currentPlayingMedia.id() != currentCastPlayingMediaId)) {
                            loadCastMedia(currentCastPlayingMediaId)
                        }
                    }
                }
            }

            is Event.CastDisconnected -> {
                val oldState = getMediaState()
                if (oldState.isCasting()) {
                    // With a local player and a loaded model, playback moves back to the local
                    // player; otherwise the state resets to Idle at position 0 with no media.
                    if (localPlayer != null && oldState.currentPlayingMedia() != null) {
                        // A pending seek target is used only if the device was in an ad when it
                        // disconnected; otherwise the current position is kept.
                        val playPos = if (oldState.pendingResumeOnSeek() != null && oldState.isPlayingAd()) {
                            oldState.pendingResumeOnSeek()!!.positionMs()
                        } else {
                            oldState.calculateCurrentPositionMs()
                        }
                        oldState.currentAdBreak()?.numAds()
                        localPlayer!!.loadMedia(oldState.currentPlayingMedia())

                        // Clearing the session id ends casting in the state, and the ad break and
                        // pending seek are cleared along with it.
                        emitState(oldState.toBuilder()
                                .castingSessionId(null)
                                .castingDeviceName(null)
                                .currentAdBreak(null)
                                .relativePositionMs(playPos)
                                .withNowAsTimestamp(oldState.clock())
                                .pendingResumeOnSeek(null)
                                .triggeredEvent(event)
                                .build())
                    } else {
                        emitState(oldState.toBuilder()
                                .currentPlayingMedia(null)
                                .currentPlayingModelId(null)
                                .upcomingVideo(null)
                                .castingDeviceName(null)
                                .playbackState(PlaybackState.Idle)
                                .castingSessionId(null)
                                .relativePositionMs(0)
                                .withNowAsTimestamp(oldState.clock())
                                .triggeredEvent(event)
                                .build())
                    }
                }
            }

            is Event.ErrorDismissed -> {
                val error = event.error
                val oldState = getMediaState()
                val state = oldState.playbackState()
                // Only an Error state carries an error; any other state compares as null.
                val actualError = if (state is PlaybackState.Error) {
                    state.error
                } else {
                    null
                }
                // A dismissal clears the error only if it matches the error currently shown, so
                // dismissing a stale error leaves a newer one in place.
                if (error == actualError) {
                    emitState(oldState.toBuilder()
                            .playbackState(PlaybackState.Idle)
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.PlaybackStateChanged -> {
                val oldState = getMediaState()
                // While waiting for resume confirmation, player state reports are ignored so they
                // cannot replace the ConfirmingResume prompt.
                if (oldState.playbackState() != PlaybackState.ConfirmingResume) {
                    val newState = oldState.toBuilder()

                    if (oldState.currentPlayingModelId() != null) {
                        // A report is applied only if it comes from the active output: the local
                        // player when not casting, or the cast side when casting; reports from the
                        // inactive output still refresh the timestamp and trigger below.
                        if (event.fromLocalPlayer && !oldState.isCasting() || !event.fromLocalPlayer && oldState.isCasting()) {
                            if (event.positionMs != null) {
                                newState.relativePositionMs(event.positionMs)
                            } else {
                                newState.relativePositionMs(oldState.calculateCurrentPositionMs())
                            }
                            newState.playbackState(event.playbackState)
                        }
                    }

                    val pendingResumeOnPlay = oldState.pendingResumeOnPlay()
                    // The resume stored by startPlayback is consumed on the first Started report
                    // from a local player, which then seeks to it.
                    if (event.playbackState == PlaybackState.Started && localPlayer != null && pendingResumeOnPlay != null) {
                        newState.pendingResumeOnPlay(null)
                        localPlayer!!.seekTo(pendingResumeOnPlay.positionMs(), pendingResumeOnPlay.skipAds())
                    }

                    emitState(newState
                            .withNowAsTimestamp(oldState.clock())
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.RetryStart -> {
                val oldState = getMediaState()
                val currentmediaModelIdentifier = oldState.currentPlayingModelId()
                val state = oldState.playbackState()
                // Retry works only from an Error state with a known media id, and restarts from
                // the current position; the error's fromPlayer flag becomes the skip-ads flag of
                // the resume.
                if (state is PlaybackState.Error && currentmediaModelIdentifier != null) {
                    val startPosition = oldState.calculateCurrentPositionMs()
                    startPlayback(currentmediaModelIdentifier, null, PendingResume.create(startPosition, state.fromPlayer), null, false, event)
                }
            }

            is Event.StopPlaying -> {
                // The empty state keeps the casting session id and device name, so the app stays
                // connected to the cast device after stopping.
                val oldState = getMediaState()

                // we have to empty it as we are stopping
                emitState(MediaState.emptyBuilder()
                        .castingSessionId(oldState.castingSessionId())
                        .castingDeviceName(oldState.castingDeviceName())
                        .triggeredEvent(event).build())

                if (oldState.isCasting()) {
                    castPlayer.stop()
                } else {
                    localPlayer?.stop()
                }
            }

            is Event.Rewind -> {
                // seekTo clamps the target; for example, rewinding at 12,000 ms gives -18,000 ms,
                // which becomes 0.
                val currentPlayPosition = getMediaState().calculateCurrentPositionMs()
                seekTo(currentPlayPosition - TimeUnit.SECONDS.toMillis(30), event)
            }

            is Event.FastForward -> {
                val currentPlayPosition = getMediaState().calculateCurrentPositionMs()
                seekTo(currentPlayPosition + TimeUnit.SECONDS.toMillis(30), event)
            }

            is Event.Seek -> {
                val positionMs = event.positionMs
                seekTo(positionMs, event)
            }

            is Event.SeekFallback -> {
                val oldState = getMediaState()
                // Seek fallback is ignored when no media model is loaded.
                if (oldState.currentPlayingMedia() != null) {
                    val durToEndMs = oldState.calculateCurrentPositionMs()
                    // Inside the final COMING_UP_AUTO_PLAY_MILLS of content the target may reach
                    // the full duration; elsewhere it is clamped to stop half that window before
                    // the end.
                    val newPositionMs = if (durToEndMs >= oldState.durationMs() - MediaState.COMING_UP_AUTO_PLAY_MILLS &&
                            durToEndMs < oldState.durationMs()) {
                        // boundary case, where need to play to the end of the content
                        event.positionMs.coerceIn(0L, oldState.durationMs())
                    } else {
                        event.positionMs.coerceIn(0L, oldState.durationMs() - MediaState.COMING_UP_AUTO_PLAY_MILLS / 2)
                    }
                    // Any resume waiting on an ad break is dropped, and the seek below always
                    // skips ads on both outputs.
                    emitState(oldState.toBuilder()
                            .relativePositionMs(newPositionMs)
                            .withNowAsTimestamp(oldState.clock())
                            .triggeredEvent(event)
                            .pendingResumeOnAdBreakCompleted(null)
                            .build())

                    if (oldState.isCasting()) {
                        castPlayer.seekTo(newPositionMs, true)
                    } else if (localPlayer != null) {
                        localPlayer!!.seekTo(newPositionMs, true)
                    } else {
                        Logger.log(3, tag, "No player available to seek", null)
                    }
                }
            }

            is Event.Pause -> {
                val oldState = getMediaState()
                // Pause and resume are ignored with no loaded media; otherwise the command goes to
                // the active output and the state is set directly instead of waiting for a player
                // report.
                if (oldState.currentPlayingMedia() != null) {
                    if (oldState.isCasting()) {
                        castPlayer.pause()
                    } else {
                        localPlayer?.pause()
                    }

                    emitState(oldState.toBuilder()
                            .playbackState(PlaybackState.Paused)
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.Resume -> {
                val oldState = getMediaState()
                if (oldState.currentPlayingMedia() != null) {
                    if (oldState.isCasting()) {
                        castPlayer.play()
                    } else {
                        localPlayer?.play()
                    }

                    emitState(oldState.toBuilder()
                            .playbackState(PlaybackState.Started)
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.AdBreakStarted -> {
                val oldState = getMediaState()
                if (oldState.currentPlayingMedia() != null) {
                    val cuePoints = oldState.cuePoints()
                    // A cue point matches when the content position lies within 2,000 ms of its
                    // start; for example, a cue at 600,000 ms matches content positions from
                    // 598,000 to 602,000 ms.
                    val cuePointIndex = cuePoints.indexOfFirst { cuePoint ->
                        event.contentPositionMs >= cuePoint.relativeStartPosition() - 2000 &&
                                event.contentPositionMs <= cuePoint.relativeStartPosition() + 2000
                    }

                    // use the cue point position if matched, otherwise 0
                    val startPositionMs = if (cuePointIndex >= 0) cuePoints[cuePointIndex].relativeStartPosition() else 0L

                    // with multiple ads in the ad break, resume after the ad break start position plus an estimated ad duration of 1000ms
                    val pendingResume = if (event.numAds > 1) {
                        // Example: with no pending seek, a multi-ad break at content 600,500 ms
                        // resumes at 601,500 ms; with a pending seek at 900,000 ms and a cue at
                        // 600,000 ms, it resumes at max(900,000, 601,000) = 900,000 ms.
                        val estimatedAdDurationMs = 1000L
                        val adBreakStartPosition = if (oldState.pendingResumeOnSeek() != null) {
                            // a pending seek position takes precedence over the event's content position
                            Math.max(oldState.pendingResumeOnSeek()!!.positionMs(), startPositionMs + estimatedAdDurationMs)
                        } else {
                            event.contentPositionMs + estimatedAdDurationMs
                        }

                        val positionAfterAdBreakEnded = adBreakStartPosition
                        PendingResume.create(positionAfterAdBreakEnded, true)
                    } else {
                        null
                    }

                    // Existing break fields are kept. adBreakIndex is null when no cue matched,
                    // and the ad index restarts at 0, so the break's first AdStarted makes it 1.
                    val newAdBreak = if (oldState.currentAdBreak() != null) {
                        oldState.currentAdBreak()!!.toBuilder()
                    } else {
                        AdBreak.builder()
                    }.adBreakIndex(cuePointIndex.takeIf { it >= 0 })
                            .numAds(event.numAds)
                            .currentPlayingAdIndex(0)
                            .duration(event.duration).build()

                    // pendingResumeOnSeek is replaced by the computed resume, so a single-ad break
                    // clears any pending seek.
                    val newState = oldState.toBuilder()
                            .relativePositionMs(event.contentPositionMs)
                            .currentAdBreak(newAdBreak)
                            .withNowAsTimestamp(oldState.clock())
                            .pendingResumeOnSeek(pendingResume)
                            .triggeredEvent(event)
                            .build()

                    emitState(newState)

                    // A missed match is only logged; the break still goes into the state without a
                    // cue index.
                    if (cuePointIndex < 0) {
                        Logger.log(3, tag, "Unable to find index of adbreak at content position=${event.contentPositionMs}, cuePoints=${cuePoints}", null)
                    }

                } else {
                    Logger.log(4, tag, "No current playing media", null)
                }
            }

            is Event.AdStarted -> {
                val oldState = getMediaState()
                val adBreak = oldState.currentAdBreak()

                // Example: "00:00:15.6" gives 0 hours, 0 minutes and 15.6 seconds rounded to 16,
                // so 16 s, stored on the ad as 16,000 ms; any part that fails to parse makes the
                // whole duration 0.
                val rawDuration = event.duration
                val durationParts = rawDuration.split(":").toTypedArray()
                // duration in seconds, parsed from hours:minutes:seconds
                val duration = durationParts[0].toIntOrNull()?.let { hour ->
                    val hoursInSeconds = (hour * 60 * 60).toLong()
                    durationParts[1].toIntOrNull()?.let { minute ->
                        val minutesInSeconds = hoursInSeconds + minute * 60
                        durationParts[2].toDoubleOrNull()?.let { second ->
                            second.roundToLong() + minutesInSeconds
                        }
                    }
                } ?: 0L

                // The ad's duration is converted to milliseconds here, while the synthesized break
                // below keeps the value in seconds.
                val currentPlayingAd = CurrentPlayingAd(event.adId, event.clickthroughUrl, event.creativeId, duration * 1000, event.title, event.adSystem)

                val newAdBreak = (if (adBreak != null) adBreak.toBuilder() else AdBreak.builder())
                        .currentPlayingAd(currentPlayingAd)

                // An ad with no announced break gets a one-ad break with adBreakIndex -1, which
                // AdBreakCompleted never uses to mark a cue point.
                if (adBreak == null) {
                    newAdBreak
                            .currentPlayingAdIndex(1)
                            .adBreakIndex(-1)
                            .numAds(1)
                            .duration(duration)
                } else {
                    // The ad index advances and wraps past numAds; for example, with numAds 2 and
                    // index 2, 3 exceeds 2, so the index returns to 1.
                    newAdBreak
                            .currentPlayingAdIndex(if (adBreak.currentPlayingAdIndex() + 1 > adBreak.numAds()) 1 else adBreak.currentPlayingAdIndex() + 1)
                }

                val newState = oldState.toBuilder()
                        .currentAdBreak(newAdBreak.build())
                        .triggeredEvent(event)
                        .build()

                emitState(newState)
            }

            is Event.AdCompleted -> {
                val oldState = getMediaState()
                val oldAdBreak = oldState.currentAdBreak()

                // Only clears the playing ad; the break itself stays until AdBreakCompleted.
                if (oldAdBreak?.currentPlayingAd() != null) {
                    val newState = oldState.toBuilder()
                            .currentAdBreak(oldAdBreak.toBuilder()
                                    .currentPlayingAd(null)
                                    .build())
                            .triggeredEvent(event)
                            .build()
                    emitState(newState)
                }
            }

            is Event.AdBreakCompleted -> {
                val oldState = getMediaState()
                val adBreak = oldState.currentAdBreak()

                // Without a current break, no state is emitted here, but the pending resume below
                // is still applied.
                if (adBreak != null) {
                    val newState = oldState.toBuilder()

                    // mark the corresponding ad break as watched
                    val updatedCuePoints = oldState.cuePoints()
                    val adBreakIndex = adBreak.adBreakIndex()
                    // A cue is marked watched only for local playback and a non-negative index;
                    // the list is copied because the stored list is unmodifiable.
                    if (!oldState.isCasting() && adBreakIndex != null && adBreakIndex >= 0) {
                        val list = ArrayList(updatedCuePoints)
                        list[adBreakIndex] = updatedCuePoints[adBreakIndex].withWatched(true)
                        newState.cuePoints(Collections.unmodifiableList(list))
                        Logger.log(2, tag, "Marked cue point at ${updatedCuePoints[adBreakIndex].relativeStartPosition()} as watched", null)
                    }

                    newState.currentAdBreak(null)
                            .withNowAsTimestamp(oldState.clock())
                            .pendingResumeOnSeek(null)
                            .pendingResumeOnAdBreakCompleted(null)
                            .triggeredEvent(event)
                    emitState(newState.build())
                }

                // Read from oldState because the emit above has already cleared this field in the
                // latest state.
                val pendingResume = oldState.pendingResumeOnAdBreakCompleted()

                // The state is read again so the cue-point changes just emitted are kept while the
                // resume fields are cleared before the local player seeks.
                if (localPlayer != null && !oldState.isCasting() && pendingResume != null) {
                    // fetch new state (to reflect ad states updated)
                    emitState(getMediaState()
                            .toBuilder()
                            .pendingResumeOnAdBreakCompleted(null)
                            .pendingResumeOnSeek(null)

                            .triggeredEvent(event)
                            .build()
                    )

                    localPlayer?.seekTo(pendingResume.positionMs(), pendingResume.skipAds())
                }
            }

            is Event.AdBreakLostOnLowResources -> {
                val oldState = getMediaState()
                val adBreak = oldState.currentAdBreak()

                // A break lost to low resources is dropped, and a pending seek target is kept as
                // the resume point for after the next completed break.
                if (adBreak != null) {
                    emitState(oldState.toBuilder()
                            .currentAdBreak(null)
                            .withNowAsTimestamp(oldState.clock())
                            .pendingResumeOnAdBreakCompleted(if (oldState.pendingResumeOnSeek() != null) {
                                oldState.pendingResumeOnSeek()
                            } else {
                                oldState.pendingResumeOnAdBreakCompleted()
                            })
                            .triggeredEvent(event)
                            .build()
                    )
                }
            }

            is Event.CuePointLoaded -> {
                val oldState = getMediaState()
                // Cue points and duration changes are recorded only while a media id is current,
                // so late reports after a stop are dropped.
                if (oldState.currentPlayingModelId() != null) {
                    emitState(oldState.toBuilder()
                            .cuePoints(event.cuePoints)
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.DurationChanged -> {
                val oldState = getMediaState()
                if (oldState.currentPlayingModelId() != null) {
                    if (oldState.durationMs() != event.durationMs) {
                        emitState(oldState.toBuilder().durationMs(event.durationMs)
                                .triggeredEvent(event)
                                .build())
                    }
                }
            }

            is Event.PlayerError -> {
                val error = event.error
                val oldState = getMediaState()
                // The error is marked as coming from the player, and the position is frozen so
                // RetryStart can resume from it.
                emitState(oldState.toBuilder()
                        .playbackState(PlaybackState.Error(error, true))
                        .relativePositionMs(oldState.calculateCurrentPositionMs())
                        .withNowAsTimestamp(oldState.clock())
                        .triggeredEvent(event)
                        .build())
            }

            is Event.CaptionsAvailable -> {
                val oldState = getMediaState()

                // Captions from the local player apply only when not casting; the cast caption
                // selection is cleared because the list now belongs to the local player.
                if (!oldState.isCasting() && oldState.currentPlayingMedia() != null) {
                    // only update the state for local player when not casting
                    emitState(oldState.toBuilder()
                            .availableCaptions(event.languages.map { Caption.create(it, it) })
                            .castSelectedCaptionId(null)
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.CastCaptionSelected -> {
                val oldState = getMediaState()

                // Caption selection is sent to the cast player only during a cast session, and the
                // chosen id is recorded in the state.
                if (oldState.isCasting()) {
                    val selectedCaptionId = event.captionId
                    castPlayer.selectCaption(selectedCaptionId)
                    emitState(getMediaState().toBuilder()
                            .castSelectedCaptionId(selectedCaptionId)
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.StartNext -> {
                playNextEpisode(event.hadUserInteraction, event)
            }

            is Event.PlaybackEnd -> {
                val oldState = getMediaState()
                // With a next episode the active player stops and the episode starts without user
                // interaction; otherwise the state empties but keeps the casting session.
                val isNextEpisodeAvailable = oldState.upcomingVideo()?.nextEpisode() != null
                if (isNextEpisodeAvailable) {
                    if (!oldState.isCasting()) {
                        localPlayer?.stop()
                    } else {
                        castPlayer.stop()
                    }

                    playNextEpisode(false, event)
                } else {
                    emitState(MediaState.empty().toBuilder()
                            .castingSessionId(oldState.castingSessionId())
                            .castingDeviceName(oldState.castingDeviceName())
                            .triggeredEvent(event)
                            .build()
                    )
                }
            }

            is Event.StartRecommended -> {
                val oldState = getMediaState()
                // A recommended episode starts as RECOMMENDED and counts as user interaction, so
                // it is recorded as a tap.
                val recommendedEpisode = oldState.upcomingVideo()?.recommendedEpisode()
                recommendedEpisode?.let {
                    startPlayback(
                            EpisodeVideoModelId.create(it.showId, it.videoId),
                            null,
                            null,
                            MediaState.NextUpEnum.RECOMMENDED,
                            true,
                            event
                    )
                }
            }

            is Event.ConfirmResumePlaying -> {
                val oldState = getMediaState()
                val currentPlayingMediaId = oldState.currentPlayingModelId()

                // Confirmation restarts the current media from scratch only if the prompt is
                // showing, an id exists and playback is local.
                if (oldState.playbackState() == PlaybackState.ConfirmingResume && currentPlayingMediaId != null && !oldState.isCasting()) {
                    startPlayback(currentPlayingMediaId, null, null, null, false, event)
                }
            }

            is Event.AdOnPauseShowing -> {
                val oldState = getMediaState()

                // The ad-on-pause events change nothing but the triggering event, so a new
                // snapshot is emitted only to let state observers react to them while casting.
                if (oldState.isCasting()) {
                    emitState(oldState
                            .toBuilder()
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.AdOnPauseHideSuccess -> {
                val oldState = getMediaState()

                if (oldState.isCasting()) {
                    emitState(oldState
                            .toBuilder()
                            .triggeredEvent(event)
                            .build())
                }
            }
            is Event.AdOnPauseHideFailure -> {
                val oldState = getMediaState()

                if (oldState.isCasting()) {
                    emitState(oldState
                            .toBuilder()
                            .triggeredEvent(event)
                            .build())
                }
            }

            is Event.CloseAdOnPause -> {
                val oldState = getMediaState()
                if (oldState.isCasting()) {
                    // Closing the pause ad is forwarded to the cast player only during a cast
                    // session.
                    castPlayer.closeAdOnPause()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Single write path for state: every handler and loader goes through here, so every new state
     * is logged before subscribers receive it.
     */
    fun emitState(state: MediaState) {
        Logger.log(1, tag, "New state = $state", null)
        stateSubject.onNext(state)
    }

    fun loadCastMedia(mediaModelIdentifier: MediaModelIdentifier) {
        // Ad parameters are read synchronously from the session store, then used to fetch the
        // model from the repository.
        val adParams = App.instance.component.sessionStoreProvider.get().store.get()
        val adParamsSingle = if (adParams != null) Single.just(adParams) else null
        // The ad params must be loaded before this is called. A null value throws here.
        adParamsSingle!!
                .flatMap { params -> repository.getMediaModel(mediaModelIdentifier, null, params) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val oldState = getMediaState()
                    // The response is discarded if a different media id became current while the
                    // request was running.
                    if (mediaModelIdentifier == oldState.currentPlayingModelId()) {
                        val newState = oldState.toBuilder()
                                .currentPlayingMedia(it)
                                .relativePositionMs(oldState.calculateCurrentPositionMs())
                                .withNowAsTimestamp(oldState.clock())
                                .build()
                        emitState(newState)
                    }
                }, {
                    // A failed fetch is only logged and leaves the state without the cast media
                    // model.
                    Logger.log(4, tag, "Error getting media info for current cast playing", it)
                })
    }

    fun playNextEpisode(hadUserInteraction: Boolean, event: Event) {
        // Does nothing when the state has no upcoming next episode.
        val upcomingVideo = getMediaState().upcomingVideo()
        val nextEpisode = upcomingVideo?.nextEpisode()
        nextEpisode?.let {
            startPlayback(
                    EpisodeVideoModelId.create(it.showId, it.videoId),
                    null,
                    null,
                    MediaState.NextUpEnum.UP_NEXT,
                    hadUserInteraction,
                    event
            )
        }
    }

    fun seekTo(playPositionMs: Long, event: Event) {
        val oldState = getMediaState()
        // Seeks are ignored while no media is loaded or an ad break is in progress.
        if (oldState.currentPlayingMedia() != null && oldState.currentAdBreak() == null) {
            val durToEndMs = oldState.calculateCurrentPositionMs()
            // Both branches clamp the target to [0, durationMs]; for example, a target of 700,000
            // ms in 600,000 ms of content becomes 600,000 ms.
            val newPositionMs = if (durToEndMs >= oldState.durationMs() - MediaState.COMING_UP_AUTO_PLAY_MILLS &&
                    durToEndMs < oldState.durationMs()) {
                // boundary case, where need to play to the end of the content
                playPositionMs.coerceIn(0L, oldState.durationMs())
            } else {
                playPositionMs.coerceIn(0L, oldState.durationMs())
            }

            // update local cached media model with pending resume state
            emitState(oldState.toBuilder()
                    .relativePositionMs(newPositionMs)
                    .pendingResumeOnSeek(PendingResume.create(newPositionMs, true))
                    .withNowAsTimestamp(oldState.clock())
                    .triggeredEvent(event)
                    .build())

            if (oldState.isCasting()) {
                // we never skip ad for cast here
                castPlayer.seekTo(newPositionMs, false)
            } else if (localPlayer != null) {
                val currentPositionMs = oldState.calculateCurrentPositionMs()
                // Example: seeking from 100,000 ms to 400,000 ms with an unwatched cue at 300,000
                // ms gives false, so that ad plays; a watched cue there gives true. The range
                // includes the current position and excludes the target.
                val skipAdsOnSeek = if (newPositionMs > currentPositionMs) {
                    // when seeking forward, ads are skipped only if no unwatched cue point lies before the new position
                    oldState.cuePoints().none {
                        it.relativeStartPosition() in currentPositionMs..(newPositionMs - 1) && !it.watched()
                    }
                } else {
                    // Seeking backwards never skips ads.
                    false
                }

                localPlayer!!.seekTo(newPositionMs, skipAdsOnSeek)
            } else {
                Logger.log(2, tag, "No player available to seek", null)
            }
        }
    }

    /**
     * Updates the previously loaded media or load new media respect to the [mediaModelIdentifier]
     *
     * @param mediaModelIdentifier the source media model due to be played
     * @param loadingExtras the extra options of media loading
     */
    fun startPlayback(mediaModelIdentifier: MediaModelIdentifier, loadingExtras: MediaLoadingExtras?,
                      pendingResumeOnPlay: PendingResume?, nextUpOrRecommended: MediaState.NextUpEnum?, userInteracted: Boolean, event: Event) {
        // The state is reset and published before loading starts; loading is asynchronous and
        // retried, and its result arrives through MediaLoadedConsumer or MediaErrorConsumer.
        val oldState = getMediaState()

        // The local player is stopped in preference to the cast player; when neither exists
        // nothing is stopped.
        if (localPlayer != null) {
            localPlayer!!.stop()
        } else if (oldState.isCasting()) {
            castPlayer.stop()
        }

        // Position returns to 0, the model is cleared until it loads, and the resume passed in is
        // kept for the loaded media.
        val newState = oldState.toBuilder()
                .playbackState(PlaybackState.Preparing)
                .upcomingVideo(null)
                .currentPlayingModelId(mediaModelIdentifier)
                .currentPlayingMedia(null)
                .pendingResumeOnPlay(pendingResumeOnPlay)
                .pendingResumeOnAdBreakCompleted(null)
                .relativePositionMs(0)
                .withNowAsTimestamp(oldState.clock())
                .triggeredEvent(event)
        // Up-next fields are set only when an upcoming video existed; that branch requires the
        // current media to be an EpisodeVideoModel for the cast to succeed.
        if (oldState.upcomingVideo() == null) {
            newState.upNextOrRecommended(null)
                    .showComingFrom(null)
                    .comingFromAction(null)
        } else {
            // A null or UP_NEXT source is recorded as UP_NEXT and anything else as RECOMMENDED;
            // userInteracted chooses TAP over COUNTDOWN.
            newState.upNextOrRecommended(if (nextUpOrRecommended == null || nextUpOrRecommended == MediaState.NextUpEnum.UP_NEXT) MediaState.NextUpEnum.UP_NEXT else MediaState.NextUpEnum.RECOMMENDED)
                    .showComingFrom((oldState.currentPlayingMedia() as EpisodeVideoModel).show().id)
                    .comingFromAction(if (userInteracted) MediaState.NextUpAction.TAP else MediaState.NextUpAction.COUNTDOWN)
        }

        emitState(newState.build())

        // As in loadCastMedia, the ad parameters are read synchronously from the session store
        // before the request is built.
        val adParams = App.instance.component.sessionStoreProvider.get().store.get()
        val adParamsSingle = if (adParams != null) Single.just(adParams) else null
        // The ad params must be loaded before playback starts. A null value throws here.
        val mediaObservable = adParamsSingle!!
                .flatMap { params -> repository.getMediaModel(mediaModelIdentifier, loadingExtras, params) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(MediaSourceValidator.instance)
                .toObservable()
        // Errors from the load go through LoadMediaPipeline's retry handling, and the loaded model
        // or final error is handed to the consumers built for this media id.
        mediaObservable.retryWhen(LoadMediaPipeline(this, mediaModelIdentifier))
                .subscribe(
                        MediaLoadedConsumer(this, mediaModelIdentifier),
                        MediaErrorConsumer(this, mediaModelIdentifier))
    }
}
