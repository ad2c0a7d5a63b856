/*
 * Enumerates seven loading phases of a player, from unset to complete.
 */
package player;

public enum LoadingState {
    UNSET,
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    ERROR,
    COMPLETE;
}
