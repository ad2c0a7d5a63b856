package state;

/** Stand-in for the player SDK's stream type (not served): how the control bar shows a stream's time. */
public enum StreamType {
    UNKNOWN, VOD, LIVE, DVR
}
