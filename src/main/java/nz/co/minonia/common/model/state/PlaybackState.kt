package nz.co.minonia.common.model.state

/**
 * Where playback of the current media stands.
 */
sealed class PlaybackState {
    object Idle : PlaybackState()
    object Preparing : PlaybackState()
    object WaitingForLocalPlayer : PlaybackState()
    object ConfirmingResume : PlaybackState()
    object Started : PlaybackState()
    object Paused : PlaybackState()
    object ShouldBufferVideo : PlaybackState()
    data class Buffering(val percent: Int) : PlaybackState()

    /** [fromPlayer] tells that the player failed, not the loading of the media. */
    data class Error(val error: Throwable, val fromPlayer: Boolean) : PlaybackState()

    override fun toString(): String = javaClass.simpleName
}
