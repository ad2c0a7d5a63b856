package state;

/** Stand-in for the player SDK's state of its control bar: the player's states and an ad playing. */
public enum PlaybackState {
    IDLE,
    PLAYING,
    PAUSED,
    COMPLETE,
    AD
}
