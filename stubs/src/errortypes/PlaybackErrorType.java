package errortypes;

/** Stand-in for the player SDK's playback error type (not served): the reasons a playback error reports. */
public enum PlaybackErrorType {
    technicalError,
    cantPlayVideo,
    protectedContent,
    badConnection,
    liveStreamDown
}
