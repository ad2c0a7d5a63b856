package cast;

/** Stand-in for the player SDK's cast connection states. */
public enum CastConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    ERROR
}
