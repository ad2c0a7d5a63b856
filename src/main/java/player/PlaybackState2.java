/*
 * Enumerates six playback states: idle, buffering, playing, paused, complete and error.
 */
package player;

public enum PlaybackState2 {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETE,
    ERROR;
}
