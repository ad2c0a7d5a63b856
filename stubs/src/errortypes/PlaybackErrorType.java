package errortypes;

/** Stand-in for the player SDK's playback error type (not served). */
public enum PlaybackErrorType {
}
