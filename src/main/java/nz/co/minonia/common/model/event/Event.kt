/*
 * Defines the closed set of events handed to the media handler. Because the class is sealed, a
 * when over an Event can cover every case without an else branch. Signals that carry nothing are
 * singleton objects. Events that carry data are data classes, so two of them are equal when their
 * values are equal. The events span starting and stopping media, attaching players, playback state
 * and position, user controls, seeking, ads, captions and casting.
 */
package nz.co.minonia.common.model.event

import nz.co.minonia.common.model.MediaLoadingExtras
import nz.co.minonia.common.model.MediaModel
import nz.co.minonia.common.model.MediaModelIdentifier
import nz.co.minonia.common.model.state.BCAdPod
import nz.co.minonia.common.model.state.PlaybackState
import ui.PlayerView2

/**
 * What the screen, the players and the loaders tell the media handler.
 */
sealed class Event {
    data class StartPlaying(val mediaId: MediaModelIdentifier, val extras: MediaLoadingExtras?) : Event()
    object StopPlaying : Event()
    object RetryStart : Event()
    object ConfirmResumePlaying : Event()
    data class MediaLoaded(val media: MediaModel) : Event()
    data class LocalPlayerAttached(val player: PlayerView2) : Event()
    data class LocalPlayerDetached(val isDestroying: Boolean, val player: PlayerView2) : Event()
    data class PlaybackStateChanged(
        val playbackState: PlaybackState,
        val positionMs: Long?,
        val fromLocalPlayer: Boolean,
    ) : Event()
    data class PositionChanged(val relativePositionMs: Int) : Event()
    data class DurationChanged(val durationMs: Long) : Event()
    data class PlayerError(val error: Throwable) : Event()
    /**
     * Unlike PlayerError, the error here may be null.
     */
    data class ErrorDismissed(val error: Throwable?) : Event()
    object Pause : Event()
    object Resume : Event()
    object Rewind : Event()
    object FastForward : Event()
    data class Seek(val positionMs: Long) : Event()
    data class SeekFallback(val positionMs: Long) : Event()
    object PlaybackEnd : Event()
    data class StartNext(val hadUserInteraction: Boolean) : Event()
    object StartRecommended : Event()
    data class CuePointLoaded(val cuePoints: List<BCAdPod>) : Event()
    data class AdBreakStarted(
        val contentPositionMs: Long,
        val numAds: Int,
        val fromLocalPlayer: Boolean,
        val duration: Long,
    ) : Event()
    /**
     * Only duration is required here; the ad's id, click-through link, creative, title and ad
     * system may each be absent.
     */
    data class AdStarted(
        val adId: String?,
        val clickthroughUrl: String?,
        val creativeId: String?,
        val duration: String,
        val title: String?,
        val adSystem: String?,
    ) : Event()
    object AdCompleted : Event()
    object AdBreakCompleted : Event()
    object AdBreakLostOnLowResources : Event()
    object AdOnPauseShowing : Event()
    object AdOnPauseHideSuccess : Event()
    object AdOnPauseHideFailure : Event()
    object CloseAdOnPause : Event()
    data class CaptionsAvailable(val languages: List<String>) : Event()
    data class CastCaptionSelected(val captionId: String?) : Event()
    /**
     * Carries a full CastStatus together with the session id and device name, both of which may be
     * null.
     */
    data class CastConnected(val sessionId: String?, val deviceName: String?, val castStatus: CastStatus) : Event()
    data class CastStatusUpdated(val castStatus: CastStatus) : Event()
    object CastDisconnected : Event()
}
